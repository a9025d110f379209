// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart, not served by the Maven registry).
// Draws the line data sets with axis labels (through their ValueFormatter), grid lines, circles and the highlighted
// point; a tap highlights the nearest entry and tells the listener; animateY grows the line from the bottom.
// Zoom, pinch and drag are not implemented (the app turns them off); description and legend are not drawn.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.math.abs

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val description = Description()
    val legend = Legend()

    var data: LineData? = null
        set(value) {
            field = value
            highlight = null
            invalidate()
        }

    private var noDataText = "No chart data available."
    private var listener: OnChartValueSelectedListener? = null
    private var highlight: Highlight? = null
    private var phaseY = 1f
    private var animator: ValueAnimator? = null
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var noDataColor = Color.rgb(247, 189, 51)

    // Touch gestures other than a tap are not implemented; these only keep what the app asks for.
    private var pinchZoom = true
    private var scaleEnabled = true
    private var doubleTapToZoom = true
    private var dragEnabled = true

    fun setNoDataText(text: String) {
        noDataText = text
        invalidate()
    }

    fun setNoDataTextColor(color: Int) {
        noDataColor = color
        invalidate()
    }

    fun setOnChartValueSelectedListener(l: OnChartValueSelectedListener?) {
        listener = l
    }

    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }
    fun setScaleEnabled(enabled: Boolean) { scaleEnabled = enabled }
    fun setDoubleTapToZoomEnabled(enabled: Boolean) { doubleTapToZoom = enabled }
    fun setDragEnabled(enabled: Boolean) { dragEnabled = enabled }

    fun animateY(durationMillis: Int) {
        animator?.cancel()
        if (durationMillis <= 0) {
            phaseY = 1f
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            addUpdateListener { phaseY = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    /** Highlights the entry of data set [dataSetIndex] nearest to [x]. */
    fun highlightValue(x: Float, y: Float, dataSetIndex: Int, callListener: Boolean) {
        val set = data?.dataSets?.getOrNull(dataSetIndex)
        val entry = set?.entries?.minByOrNull { abs(it.x - x) }
        highlight = if (entry == null) null else Highlight(entry.x, entry.y, dataSetIndex)
        invalidate()
        if (callListener) {
            val h = highlight
            if (h == null) listener?.onNothingSelected() else listener?.onValueSelected(entry, h)
        }
    }

    // ---- drawing ----

    private class Frame(val left: Float, val top: Float, val right: Float, val bottom: Float,
                        val xMin: Float, val xMax: Float, val yMin: Float, val yMax: Float) {
        fun px(x: Float) = left + (x - xMin) / (xMax - xMin) * (right - left)
        fun py(y: Float) = bottom - (y - yMin) / (yMax - yMin) * (bottom - top)
    }

    private fun frame(): Frame? {
        val entries = data?.dataSets?.flatMap { it.entries }.orEmpty()
        if (entries.isEmpty()) return null
        var xMin = entries.minOf { it.x }
        var xMax = entries.maxOf { it.x }
        if (xMin == xMax) { xMin -= 1f; xMax += 1f }
        val yMin = if (axisLeft.axisMinimum.isNaN()) entries.minOf { it.y } else axisLeft.axisMinimum
        // The y range is the exact data range, or axisMinimum up to the data maximum;
        // MPAndroidChart's YAxis adds 10% space above and below by default, and axisRight is never
        // drawn here, though the library draws it unless it is disabled.
        var yMax = entries.maxOf { it.y }
        if (yMax <= yMin) yMax = yMin + 1f
        val pad = 8 * density
        var left = paddingLeft + pad
        if (axisLeft.isEnabled) {
            textPaint(axisLeft)
            left += axisValues(axisLeft, yMin, yMax).maxOf { textPaint.measureText(label(axisLeft, it)) } + pad
        }
        var top = paddingTop + pad
        var bottom = height - paddingBottom - pad
        if (xAxis.isEnabled) {
            val h = textPaint(xAxis).fontSpacing + pad / 2
            if (xAxis.position == XAxis.XAxisPosition.BOTTOM) bottom -= h else top += h
        }
        return Frame(left, top, width - paddingRight - pad, bottom, xMin, xMax, yMin, yMax)
    }

    private fun textPaint(axis: AxisBase): Paint = textPaint.apply {
        color = axis.textColor
        textSize = axis.textSize * density
        typeface = axis.typeface
    }

    /**
     * Labels are always spaced evenly from min to max, as if forced: forceLabels is ignored,
     * whereas MPAndroidChart without force picks rounded intervals.
     */
    private fun axisValues(axis: AxisBase, min: Float, max: Float): List<Float> =
        (0 until axis.labelCount).map { min + (max - min) * it / (axis.labelCount - 1) }

    private fun label(axis: AxisBase, value: Float): String =
        axis.valueFormatter?.getAxisLabel(value, axis) ?: "%.1f".format(value)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val f = frame()
        if (f == null) {
            textPaint.color = noDataColor
            textPaint.textSize = 12 * density
            textPaint.typeface = null
            textPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(noDataText, width / 2f, height / 2f, textPaint)
            textPaint.textAlign = Paint.Align.LEFT
            return
        }
        drawAxes(canvas, f)
        data?.dataSets?.forEach { set ->
            val points = set.entries.map { f.px(it.x) to f.py(f.yMin + (it.y - f.yMin) * phaseY) }
            paint.style = Paint.Style.STROKE
            paint.color = set.color
            paint.strokeWidth = set.lineWidth * density
            val path = Path()
            points.forEachIndexed { i, (x, y) -> if (i == 0) path.moveTo(x, y) else path.lineTo(x, y) }
            canvas.drawPath(path, paint)
            paint.style = Paint.Style.FILL
            points.forEachIndexed { i, (x, y) ->
                paint.color = set.circleColors[i % set.circleColors.size]
                canvas.drawCircle(x, y, set.circleRadius * density, paint)
                if (set.isDrawCircleHoleEnabled) {
                    paint.color = Color.WHITE
                    canvas.drawCircle(x, y, set.circleHoleRadius * density, paint)
                }
            }
        }
        val h = highlight ?: return
        val set = data?.dataSets?.getOrNull(h.dataSetIndex) ?: return
        paint.color = set.highLightColor
        paint.strokeWidth = density
        // Only a vertical highlight line is drawn; the library's line data sets also draw a
        // horizontal one by default.
        canvas.drawLine(f.px(h.x), f.top, f.px(h.x), f.bottom, paint)
    }

    private fun drawAxes(canvas: Canvas, f: Frame) {
        paint.strokeWidth = density
        if (xAxis.isEnabled) {
            val tp = textPaint(xAxis)
            tp.textAlign = Paint.Align.CENTER
            val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) f.bottom + tp.fontSpacing else f.top - tp.descent()
            for (v in axisValues(xAxis, f.xMin, f.xMax)) {
                if (xAxis.drawGridLines) {
                    paint.color = xAxis.gridColor
                    canvas.drawLine(f.px(v), f.top, f.px(v), f.bottom, paint)
                }
                canvas.drawText(label(xAxis, v), f.px(v), y, tp)
            }
            tp.textAlign = Paint.Align.LEFT
        }
        if (axisLeft.isEnabled) {
            val tp = textPaint(axisLeft)
            tp.textAlign = Paint.Align.RIGHT
            for (v in axisValues(axisLeft, f.yMin, f.yMax)) {
                if (axisLeft.drawGridLines) {
                    paint.color = axisLeft.gridColor
                    canvas.drawLine(f.left, f.py(v), f.right, f.py(v), paint)
                }
                canvas.drawText(label(axisLeft, v), f.left - 8 * density, f.py(v) - (tp.ascent() + tp.descent()) / 2, tp)
            }
            tp.textAlign = Paint.Align.LEFT
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val f = frame() ?: return super.onTouchEvent(event)
        // Any release counts as a tap, even after a drag, and tapping the highlighted entry again
        // keeps it selected; MPAndroidChart instead clears the highlight and calls
        // onNothingSelected.
        if (event.action == MotionEvent.ACTION_UP) {
            val sets = data?.dataSets.orEmpty()
            val nearest = sets.indices.flatMap { i -> sets[i].entries.map { i to it } }
                .minByOrNull { (_, e) -> abs(f.px(e.x) - event.x) }
            if (nearest == null) listener?.onNothingSelected()
            else highlightValue(nearest.second.x, nearest.second.y, nearest.first, true)
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
