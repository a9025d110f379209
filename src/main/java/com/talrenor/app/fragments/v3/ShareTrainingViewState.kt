package com.talrenor.app.fragments.v3

/** What the bottom panel of the share composer shows: photos to pick, the map, the emoji picker, or text editing. */
enum class ShareTrainingViewState {
    Image, Map, Emoji, Text
}
