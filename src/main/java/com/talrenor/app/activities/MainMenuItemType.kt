/*
 * Three named menu item kinds, with ordinals 0, 1 and 2 in order.
 */
package com.talrenor.app.activities

enum class MainMenuItemType {

    pulse_zones,
    running_metrics,
    timer_interval

}
