/*
 * Three levels whose names User matches against membership_level to pick an icon.
 */
package com.talrenor.app.objects

enum class UserMembershipLevel {
    gold, silver, bronze
}
