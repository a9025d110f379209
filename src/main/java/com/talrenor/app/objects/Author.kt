/*
 * Represents an author as an AbstractUser with a separate name and surname. It builds one-line and
 * two-line display names, maps the membership level to a drawable, and shares the profile's web
 * URL through a system chooser. getUser converts the author into a User by copying most of the
 * inherited fields.
 */
package com.talrenor.app.objects

import android.content.Context
import android.content.Intent

import com.talrenor.app.R

data class Author(
    var name: String? = null,
    val surname: String? = null
) : AbstractUser() {

    override fun getUserName(): String {
        // Missing parts become empty strings, so a null surname leaves a trailing space, for
        // example "Ann ".
        return "${name ?: ""} ${surname ?: ""}"
    }

    override fun getUserId(): Int? {
        return id
    }

    override fun getSeparatedUserName(): String {
        var name = this.name ?: ""
        var sname = surname ?: ""

        // With no surname, the first two space-separated words of name are used, so "Ann Lee
        // Smith" gives "Ann\nLee". A single word stays on the first line.
        if (sname.isEmpty()) {
            val splits = name.split(" ")

            if (splits.size > 1) {
                name = splits[0]
                sname = splits[1]
            }
        }

        return "$name\n$sname"
    }

    fun getUser(): User {
        // share, about_lead, is_about_lead_trimmed, coach and is_coach are not copied to the new
        // User.
        return User(
            id, Name(name, surname), null
        ).also {
            it.phone = phone
            it.avatar = avatar
            it.email = email
            it.created_at = created_at
            it.fake = fake
            it.last_activity_at = last_activity_at
            it.about = about
            it.timezone = timezone
            it.updated_at = updated_at
            it.hello_screen = hello_screen
            it.user_menu = user_menu
            it.active_product_id = active_product_id
            it.active_program = active_program
            it.personal = personal
            it.passcode = passcode
            it.membership_level = membership_level
        }
    }

    override fun getUserMembershipLevelIcon(context: Context): Int? {
        return when (membership_level) {
            "bronze" -> R.drawable.ic_bronze_status
            "silver" -> R.drawable.ic_silver_status
            "gold" -> R.drawable.ic_gold_status
            else -> null
        }
    }

    override fun shareUserProfile(context: Context) {
        // Returns without doing anything when there is no share URL.
        val web_url = share?.web_url ?: return

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TITLE, getUserName())
        intent.putExtra(Intent.EXTRA_TEXT, web_url)

        context.startActivity(Intent.createChooser(intent, getUserName()))
    }
}
