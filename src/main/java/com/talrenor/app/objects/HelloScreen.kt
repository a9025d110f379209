/*
 * Serializable description of a screen with id, owner id, type, title, text, colours, background
 * image, action label and colour, timestamps and a link. Code outside the class can read most
 * properties but cannot assign them, and all start as null.
 */
package com.talrenor.app.objects

import java.io.Serializable

class HelloScreen : Serializable {
    var id:Int? = null
        private set
    var user_id:Int? = null
        private set
    var type: HelloScreenType? = null
        private set
    var title: String? = null
        private set
    var text: String? = null
        private set
    var text_color: String? = null
        private set
    var bg_color: String? = null
        private set
    var bg_image: Image? = null
        private set
    var action_text: String? = null
        private set
    var action_color: String? = null
        private set
    var created_at: String? = null
        private set
    /**
     * From here on the setters are public, unlike every property above.
     */
    var updated_at: String? = null
    var deleted_at:String? = null
    var link: Link? = null
}
