/*
 * Holds the nullable profile fields shared by every user kind and declares abstract methods for
 * the display name, the two-line name, the membership icon, the id and profile sharing, which
 * Author implements. Because the class is Serializable, every non-null field it refers to must
 * also be Serializable, or Java serialization fails.
 */
package com.talrenor.app.objects

import android.content.Context

import java.io.Serializable

abstract class AbstractUser : Serializable {
    /**
     * Only id is open, so it is the only field a subclass can override.
     */
    open var id: Int? = null
    var phone: String? = null
    var avatar: Image? = null
    var email: String? = null
    var created_at: String? = null
    var fake: String? = null
    var last_activity_at: String? = null
    var about: String? = null
    var about_lead: String? = null
    var is_about_lead_trimmed: Boolean? = null
    var timezone: String? = null
    var updated_at: String? = null
    var share: Share? = null
    var hello_screen: HelloScreen? = null
    var user_menu: UserMenu? = null
    var active_product_id: Int? = null
    var active_program: ActiveProgram? = null
    var personal: Personal? = null
    var coach: Coach? = null
    var membership_level: String? = null // gold/silver/bronze
    var is_coach: Boolean? = null
    var passcode: Passcode? = null

    abstract fun getUserName(): String

    abstract fun getSeparatedUserName(): String

    abstract fun getUserMembershipLevelIcon(context: Context): Int?

    abstract fun getUserId(): Int?

    abstract fun shareUserProfile(context: Context)
}
