package com.talrenor.app.stories.models

/**
 * [MimeType]
 * The MIME type of the image or video.
 * */
enum class MimeType {
    /**
     * Renaming these constants changes the strings name() returns and valueOf() accepts.
     */
    image,
    video,
    unknown
}
