/*
 * Gson reads the user_id key into the id this class overrides from AbstractUser. The class formats
 * the user's name and copies its inherited profile fields into a new Author. It also maps the
 * membership_level string to a drawable and opens a share chooser for the profile web link.
 */
package com.talrenor.app.objects

import android.content.Context
import android.content.Intent

import com.google.gson.annotations.SerializedName
import com.talrenor.app.R

data class User(
    @SerializedName("user_id")
    override var id: Int?,
    val name: Name?,
    val api_token: String?
) : AbstractUser() {
    override fun getUserId(): Int? = id
    /**
     * A null name part becomes empty, so a missing last name leaves a trailing space, e.g. "Ann ".
     */
    override fun getUserName(): String = "${name?.first ?: ""} ${name?.last ?: ""}"
    override fun getSeparatedUserName(): String {
        var firstName = name?.first ?: ""
        var lastName = name?.last ?: ""
        // With no last name, a first name like "Ann Lee Ray" splits into "Ann" and "Lee", and any
        // words after the second are dropped.
        if(lastName.isEmpty()) {
            val temp = firstName.split(" ")
            if(temp.size > 1) {
                firstName = temp[0]
                lastName = temp[1]
            }
        }
        return "$firstName\n$lastName"
    }
    fun getAuthor(): Author {
        val author = Author(name?.first, name?.last)
        author.phone = phone
        author.avatar = avatar
        author.email = email
        author.created_at = created_at
        author.fake = fake
        author.last_activity_at = last_activity_at
        author.about = about
        author.timezone = timezone
        author.updated_at = updated_at
        author.hello_screen = hello_screen
        author.user_menu = user_menu
        author.active_product_id = active_product_id
        author.active_program = active_program
        author.personal = personal
        author.passcode = passcode
        author.membership_level = membership_level
        return author
    }
    /**
     * Compares the raw membership_level string with the enum constant names; any other value, null
     * included, gives no icon.
     */
    override fun getUserMembershipLevelIcon(context: Context): Int? {
        return when(membership_level) {
			UserMembershipLevel.bronze.name -> {
                R.drawable.ic_bronze_status
            }
			UserMembershipLevel.silver.name -> {
				R.drawable.ic_silver_status
			}
			UserMembershipLevel.gold.name -> {
                R.drawable.ic_gold_status
            }
            else -> null
        }
    }
    /**
     * Does nothing unless both share and its web_url are non-null; the full name titles both the
     * shared text and the chooser.
     */
    override fun shareUserProfile(context: Context) {
        if(share != null) {
            if(share?.web_url != null) {
                val intent: Intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TITLE, getUserName())
                intent.putExtra(Intent.EXTRA_TEXT, share?.web_url)
                context.startActivity(Intent.createChooser(intent, getUserName()))
            }
        }
    }
}
