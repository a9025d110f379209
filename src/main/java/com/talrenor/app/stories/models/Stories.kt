package com.talrenor.app.stories.models

import java.io.Serializable
import java.util.ArrayList

// Collection of stories.
data class Stories(
    var count: Int,
    var stories: ArrayList<Story>
) : Serializable
