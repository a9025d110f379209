/*
 * Draws a ring-shaped progress indicator: a flat-coloured background circle, with a gradient arc
 * on top that starts at the top of the ring and sweeps clockwise in proportion to progress out of
 * 100. At construction, the CircularProgressBarView style attributes set the stroke width, the
 * colours, rounded ends and the initial progress. setProgress animates the sweep angle and
 * invalidates on every frame, so onDraw repaints with the new value. On each frame it also writes
 * the percentage into an attached TextView, if there is one. onMeasure keeps the view square, and
 * the arc bounds are computed on the first draw and cached in mRect.
 */
package com.talrenor.app.components

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.talrenor.app.R
import kotlin.math.min

class CircularProgressView(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {
    /**
     * Paints the background ring in cirlebackcolor. Its stroke is one pixel thinner than the
     * arc's, so where the two overlap the arc's stroke fully covers it.
     */
    private val circle: Paint

    /**
     * Canvas angles run clockwise from 3 o'clock, so -90 puts the start of the arc at 12 o'clock.
     */
    private val mStartAngle = -90f
    private val mMaxSweepAngle = 360f

    private var mStrokeWidth = 22.0F
    private var cirlebackcolor = 0

    private var startcolor : Int = Color.RED

    private var endcolor: Int = Color.BLUE

    private var textView: TextView? = null

    /**
     * The attached label gets the rounded-down percentage on each animation frame of setProgress.
     */
    fun setTextView(textView: TextView?) {
        this.textView = textView
    }

    private val mAnimationDuration = 400

    private val mMaxProgress = 100
    /**
     * Sweep of the drawn arc in degrees, at 3.6 degrees per progress point, so progress 100 gives
     * a full 360.
     */
    private var mSweepAngle = 0f
    private var mDrawText = true
    private var mRoundedCorners = true
    private var mProgressColor = Color.BLACK
    private var mTextColor = Color.BLACK
    private var mViewWidth = 0
    private var mViewHeight = 0
    /**
     * Holds the target of the latest setProgress call, not the value currently shown during an
     * animation.
     */
    var currentprogess: Int = 0
        private set
    private var mRect: RectF? = null
    private val mPaint: Paint

    constructor(context: Context?) :
            this(context, null, 0)

    constructor(context: Context?, attrs: AttributeSet?
    ) :
            this(context, attrs, 0)

    init {
        // The non-null assertion throws if the view is created with a null context.
        val values = context!!.obtainStyledAttributes(attrs, R.styleable.CircularProgressBarView)
        mRoundedCorners = values.getBoolean(
            R.styleable.CircularProgressBarView_rounded_corners, true
        )
        cirlebackcolor = values.getColor(
            R.styleable.CircularProgressBarView_cirleBackColor,
            Color.parseColor("#ecedee")
        )
        mStrokeWidth = values.getDimension(
            R.styleable.CircularProgressBarView_view_stroke_width, 22f
        )
        startcolor = values.getColor(
            R.styleable.CircularProgressBarView_startColor,
            Color.RED
        )
        endcolor = values.getColor(
            R.styleable.CircularProgressBarView_endColor,
            Color.BLUE
        )
        currentprogess = values.getInt(
            R.styleable.CircularProgressBarView_initialProgress, 0
        )
        textView?.text =""+currentprogess
            // For example, an initial progress of 25 gives a 90 degree sweep.
            mSweepAngle = calcSweepAngleFromProgress(currentprogess)
        // Recycling must come after the last attribute read, because the TypedArray cannot be used
        // afterwards.
        values.recycle()

        // init paint
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
         circle = Paint()
        circle.setAntiAlias(true)
        circle.setStrokeWidth(mStrokeWidth-1)
        circle.setColor(cirlebackcolor)

        circle.setStyle(Paint.Style.STROKE)
        circle.setStrokeJoin(Paint.Join.ROUND)
        circle.setStrokeCap(Paint.Cap.ROUND)

    }


    /**
     * The height is forced to the measured width, so a 300 by 500 measurement becomes 300 by 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val viewHeight = measuredWidth
        setMeasuredDimension(viewHeight, viewHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // init measurements
        initMeasurments()

        // draw components
        drawOutlineArc(canvas)
    }

    /**
     * initialize view's measurements
     */
    private fun initMeasurments() {
        mViewWidth = measuredWidth
        mViewHeight = measuredHeight
    }

    private var centerX: Int = 0
    private var  centerY  :Int =0
    private var radius :Int = 0
    /**
     * draw the outline arc view in the canvas
     */
    private fun drawOutlineArc(canvas: Canvas) {
        // Centre, radius and bounds are computed only on the first draw and then reused on later
        // draws.
        if (mRect == null) {
            centerX = measuredWidth / 2
            centerY = measuredHeight / 2



            radius = min(
                 centerX.toDouble(),
                 centerY.toDouble()
            ).toInt()
            // The bounds are inset by the stroke width within the 2r square. With a width of 200
            // and a stroke of 22, the rect spans 22 to 178, giving an arc of radius 78 centred at
            // 100, the same circle as the background ring.
            mRect = RectF(
                 mStrokeWidth,
                mStrokeWidth,
                radius * 2-mStrokeWidth,
                radius * 2 -mStrokeWidth
            )
        }
        // Vertical gradient from startcolor at the top to endcolor at the bottom, rebuilt on every
        // draw.
        val gradient = LinearGradient(0F, 0F, 0F, measuredHeight.toFloat(),
            startcolor, endcolor, Shader.TileMode.MIRROR)
        mPaint.setShader(gradient)

        mPaint.strokeWidth = mStrokeWidth
        mPaint.isAntiAlias = true
        // Round caps extend each end of the arc by half the stroke width.
        mPaint.strokeCap = if (mRoundedCorners) Paint.Cap.ROUND else Paint.Cap.BUTT
        mPaint.style = Paint.Style.STROKE

        // The background is drawn first so that the progress arc paints over it.
        canvas.drawCircle(centerX.toFloat(),centerY.toFloat(),radius-mStrokeWidth,circle)
        // With useCenter set to false the arc is an open stroke, not a pie wedge.
        canvas.drawArc(mRect!!, mStartAngle, mSweepAngle, false, mPaint)
    }

    /**
     * draw the % progress text
     */
    private fun drawText(canvas: Canvas) {
        mPaint.textSize = (min(
            mViewWidth.toDouble(),
            mViewHeight.toDouble()
        ) / 5).toFloat()
        mPaint.textAlign = Paint.Align.CENTER
        mPaint.strokeWidth = 0f
        mPaint.color = mTextColor

        // draw text in the center of the canvas
        val xPos = canvas.width / 2
        val yPos = (canvas.height / 2 - (mPaint.descent() + mPaint.ascent()) / 2).toInt()
        canvas.drawText("""${calcProgressFromSweepAngle(mSweepAngle)}%""", xPos.toFloat(), yPos.toFloat(), mPaint)

    }

    /**
     * calculate the sweep angle depends on the selected progress
     */
    private fun calcSweepAngleFromProgress(progress: Int): Float {
        return mMaxSweepAngle / mMaxProgress * progress
    }

    /**
     * calculate the selected progress depends on the sweep angle
     */
    private fun calcProgressFromSweepAngle(sweepAngle: Float): Int {
        // Truncates toward zero: 89.9 degrees gives 24.97, which becomes 24.
        return (sweepAngle * mMaxProgress / mMaxSweepAngle).toInt()
    }

    /**
     * update the progress for the view. will animate the view from the current progress to the received progress
     */
    fun setProgress(progress: Int) {
        currentprogess = progress
        val progressAnimator =
            ValueAnimator.ofFloat(mSweepAngle, calcSweepAngleFromProgress(progress))
        progressAnimator.interpolator = DecelerateInterpolator()
        progressAnimator.duration = mAnimationDuration.toLong()
        progressAnimator.addUpdateListener { valueAnimator ->
            mSweepAngle = (valueAnimator.animatedValue as Float)
            textView?.text = "" + calcProgressFromSweepAngle(mSweepAngle)
            invalidate()
        }
        progressAnimator.start()
    }

    /**
     * set the color of the progress bar
     */
    fun setProgressColor(color: Int) {
        mProgressColor = color
        invalidate()
    }

    /**
     * set the text color of the progress bar
     */
    fun setTextColor(color: Int) {
        mTextColor = color
        invalidate()
    }

    /**
     * set the flag for showing the progress text at the center of the view
     */
    fun showProgressText(display: Boolean) {
        mDrawText = display
        invalidate()
    }

    /**
     * set the status of whether you want to set the rounded corners or not for the view
     */
    fun useRoundedCorners(roundedCorners: Boolean) {
        mRoundedCorners = roundedCorners
        invalidate()
    }

}
