/*
 * Callback contract for reacting to a reel and its comments-button tap.
 */
package com.talrenor.app.reels

import com.talrenor.app.objects.Reel

interface ReelActionsListener {
    fun onReelGetted(reel: Reel)
    fun onCommentsButtonTap(reel: Reel)
}
