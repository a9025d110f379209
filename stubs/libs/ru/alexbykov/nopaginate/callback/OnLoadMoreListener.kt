// Stand-in for ru.alexbykov.nopaginate.callback.OnLoadMoreListener (ru.alexbykov:nopaginate, not served by the
// Maven registry): called when the list is scrolled near its end and the next page should be loaded.
package ru.alexbykov.nopaginate.callback

fun interface OnLoadMoreListener {
    fun onLoadMore()
}
