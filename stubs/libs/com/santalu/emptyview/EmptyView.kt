// Stand-in for com.santalu.emptyview.EmptyView (com.github.santalu:emptyview, not served by the Maven registry).
// A FrameLayout that switches between its own children (the content) and an empty / loading / error panel.
// The panel text has the app id R.id.empty_text and sits in a LinearLayout, as the callers expect.
package com.santalu.emptyview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.talrenor.app.R

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private enum class State { CONTENT, LOADING, EMPTY, ERROR }

    private val titleView = TextView(context).apply { gravity = Gravity.CENTER; textSize = 18f }
    private val textView = TextView(context).apply { id = R.id.empty_text; gravity = Gravity.CENTER }
    private val progress = ProgressBar(context)
    private val panel = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        visibility = View.GONE
        addView(progress, LinearLayout.LayoutParams(WRAP, WRAP))
        addView(titleView, LinearLayout.LayoutParams(WRAP, WRAP))
        addView(textView, LinearLayout.LayoutParams(WRAP, WRAP))
    }
    private val builder = Builder()
    private var state = State.CONTENT

    init {
        addView(panel, LayoutParams(MATCH, MATCH, Gravity.CENTER))
    }

    fun builder(): Builder = builder

    fun showContent() = show(State.CONTENT)
    fun content() = showContent()
    fun showLoading() = show(State.LOADING)
    fun showEmpty() = show(State.EMPTY)
    fun showError() = show(State.ERROR)

    private fun show(newState: State) {
        state = newState
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !== panel) child.visibility = if (newState == State.CONTENT) View.VISIBLE else View.GONE
        }
        panel.visibility = if (newState == State.CONTENT) View.GONE else View.VISIBLE
        progress.visibility = if (newState == State.LOADING) View.VISIBLE else View.GONE
        val title = if (newState == State.LOADING) null else builder.emptyTitle
        val text = if (newState == State.LOADING) null else builder.emptyText
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        textView.text = text
    }

    /** Texts of the empty (and error) state; a change shows at once when the panel is on screen. */
    inner class Builder {
        internal var emptyTitle: CharSequence? = null
        internal var emptyText: CharSequence? = null

        fun setEmptyTitle(resId: Int) = setEmptyTitle(string(resId))
        fun setEmptyTitle(title: CharSequence?) = apply { emptyTitle = title; refresh() }
        fun setEmptyText(resId: Int) = setEmptyText(string(resId))
        fun setEmptyText(text: CharSequence?) = apply { emptyText = text; refresh() }

        private fun string(resId: Int): CharSequence? = if (resId == 0) null else context.getText(resId)
        private fun refresh() { if (state != State.CONTENT) show(state) }
    }

    private companion object {
        const val MATCH = LayoutParams.MATCH_PARENT
        const val WRAP = LayoutParams.WRAP_CONTENT
    }
}
