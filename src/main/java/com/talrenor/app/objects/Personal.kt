/*
 * Serializable per-item flags plus a link, all declared var so callers can update them in place.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Personal(
        var liked: Boolean?,
        var viewed: Boolean?,
        var follower: Boolean?,
        var bookmark: Boolean?,
        var link: Link?
): Serializable
