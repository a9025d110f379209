/*
 * Holds only the story click listener that ReelsItemAdapter calls.
 */
package com.talrenor.app.stories

import com.talrenor.app.stories.models.Story

class StoriesItemAdapter {
    interface OnStoryClickListener {
        fun onStoryClick(story: Story, index: Int)
    }
}
