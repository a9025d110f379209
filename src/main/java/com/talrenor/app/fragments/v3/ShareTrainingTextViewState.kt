package com.talrenor.app.fragments.v3

/** State of the text sticker being worked on in the share composer. */
enum class ShareTrainingTextViewState {
    NotSelected, Selected, Edited
}
