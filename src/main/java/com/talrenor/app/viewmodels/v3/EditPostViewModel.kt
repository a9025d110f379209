/*
 * Keeps the community post being edited while the ViewModel lives.
 */
package com.talrenor.app.viewmodels.v3

import androidx.lifecycle.ViewModel

import com.talrenor.app.objects.CommunityPost

class EditPostViewModel : ViewModel() {
    var post: CommunityPost? = null
}
