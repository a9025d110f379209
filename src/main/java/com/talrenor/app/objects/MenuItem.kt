/*
 * Holds one main menu entry: its type, an icon resource id and a title.
 */
package com.talrenor.app.objects

import com.talrenor.app.activities.MainMenuItemType

data class MenuItem (
    var type: MainMenuItemType,
    var icon: Int,
    var title: String
)
