package com.talrenor.app.components.decoration

// Which corners RoundDecor rounds
sealed class RoundPolitic {

    // A run of neighbouring items of the same view type is rounded as one card: top of the first, bottom of the last
    class Group : RoundPolitic()
}
