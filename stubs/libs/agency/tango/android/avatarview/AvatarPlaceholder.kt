// Stand-in for agency.tango.android.avatarview.AvatarPlaceholder (agency.tango.android:avatar-view, not served by the
// Maven registry): a Drawable painting a coloured circle with the initials of a name (colour chosen from the name).
package agency.tango.android.avatarview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class AvatarPlaceholder(name: String?) : Drawable() {

    private val initials: String = (name ?: "").trim().split(Regex("\\s+"))
        .filter { it.isNotEmpty() }.take(2).joinToString("") { it.substring(0, 1).uppercase() }
    private val background = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.HSVToColor(floatArrayOf(((name ?: "").hashCode() and 0x7fffffff) % 360f, 0.45f, 0.75f))
    }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val radius = minOf(b.width(), b.height()) / 2f
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, background)
        text.textSize = radius * 0.8f
        canvas.drawText(initials, b.exactCenterX(), b.exactCenterY() - (text.descent() + text.ascent()) / 2, text)
    }

    override fun setAlpha(alpha: Int) {
        background.alpha = alpha
        text.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        background.colorFilter = colorFilter
        text.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
