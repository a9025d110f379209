// Stand-in for ru.alexbykov.nopaginate.callback.OnRepeatListener (ru.alexbykov:nopaginate, not served by the Maven
// registry): the error item calls it when the user asks to load the page again.
package ru.alexbykov.nopaginate.callback

fun interface OnRepeatListener {
    fun onClickRepeat()
}
