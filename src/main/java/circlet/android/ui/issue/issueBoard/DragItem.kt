package circlet.android.ui.issue.issueBoard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The floating copy of a card that follows the finger while it is dragged. The view is laid over
 * the board and stays hidden between drags; x and y are the touch point on it.
 */
class DragItem(context: Context) {

    val view: ImageView = ImageView(context).apply {
        visibility = View.GONE
        alpha = 0.9f
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    var x = 0f
        private set
    var y = 0f
        private set

    private var offsetX = 0f
    private var offsetY = 0f

    val isDragging: Boolean get() = view.visibility == View.VISIBLE

    /**
     * Shows a picture of [source], scaled by [scale], with the touch point ([touchX], [touchY] in
     * the source's own coordinates) kept under the finger.
     */
    fun startDrag(source: View, touchX: Float, touchY: Float, scale: Float) {
        val width = source.width.coerceAtLeast(1)
        val height = source.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        source.draw(Canvas(bitmap))
        view.setImageBitmap(bitmap)
        view.layoutParams = view.layoutParams.apply {
            this.width = (width * scale).toInt()
            this.height = (height * scale).toInt()
        }
        view.scaleType = ImageView.ScaleType.FIT_XY
        offsetX = touchX * scale
        offsetY = touchY * scale
        view.visibility = View.VISIBLE
    }

    fun setPosition(x: Float, y: Float) {
        this.x = x
        this.y = y
        view.translationX = x - offsetX
        view.translationY = y - offsetY
    }

    fun endDrag() {
        view.visibility = View.GONE
        view.setImageDrawable(null)
    }
}
