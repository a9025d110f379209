/*
 * States of a community item; each network callback ends in loaded or canceled.
 */
package com.talrenor.app.viewmodels.community.v2

enum class CommunityLoadingStates {
    idle,
    loading,
    loaded,
    updated,
    canceled
}
