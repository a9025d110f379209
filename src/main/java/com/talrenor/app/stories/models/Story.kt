package com.talrenor.app.stories.models

import com.talrenor.app.objects.Reel
import java.io.Serializable
import java.util.ArrayList

// A full story.

data class Story(
    // Story ID.
    var id: Int,
    // Created at.
    var created_at: String?,
    // Updated at.
    var updated_at: String?,
    // Story name.
    var title: String,
    // URL of the story cover image.
    var image: String?,
    // Start date.
    var date_start: String?,
    // End date.
    var date_end: String?,
    // Has the story been viewed already? True/false.
    var viewed: Boolean,
    // The total number of snaps of this story.
    var snaps_count: Int,
    // Array of snaps.
    var snaps: ArrayList<Snap>,
    var reel: Reel?
) : Serializable
