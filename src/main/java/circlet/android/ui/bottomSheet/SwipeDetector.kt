/*
 * Turns flings seen by a GestureDetector into a swipe direction and a speed bucket. Callers feed
 * touch events to detector. Its onFling stores the raw vertical velocity, scales both axes by the
 * device's maximum fling velocity and records detectedDirection. The stored values stay until the
 * next fling and are what getVelocityType reads. swipeAxis is fixed at VERTICAL, so only UP or
 * DOWN can be detected.
 */
package circlet.android.ui.bottomSheet

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

class SwipeDetector(context: Context) {
    enum class Direction {
        LEFT, RIGHT, UP, DOWN, VERTICAL, HORIZONTAL, ALL
    }

    enum class VelocityType {
        SLOW, MID, FAST
    }

    /**
     * Both normalized values are the fling velocity divided by scaledMaximumFlingVelocity. The
     * sign follows screen axes, so a negative Y means an upward fling.
     */
    var normalizedVelocityX: Float = 0.0f
        private set
    var normalizedVelocityY: Float = 0.0f
        private set
    var velocityYPerSecond: Float = 0.0f
        private set

    var detectedDirection: Direction? = null
        private set

    val detector = GestureDetector(context, object : GestureDetector.OnGestureListener {
        override fun onLongPress(e: MotionEvent) {}

        override fun onShowPress(e: MotionEvent) {}

        override fun onSingleTapUp(e: MotionEvent): Boolean = false

        override fun onDown(e: MotionEvent): Boolean = false

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

            velocityYPerSecond = velocityY
            normalizedVelocityX =
                velocityX / ViewConfiguration.get(context).scaledMaximumFlingVelocity
            normalizedVelocityY =
                velocityY / ViewConfiguration.get(context).scaledMaximumFlingVelocity

            val isVertical = swipeAxis == Direction.VERTICAL || swipeAxis == Direction.ALL
            val isHorizontal = swipeAxis == Direction.HORIZONTAL || swipeAxis == Direction.ALL

            // Branches are checked in order against a 0.1 threshold, so vertical directions win
            // over horizontal ones. For example, with a maximum of 8000 px/s, a velocityY of -1200
            // gives -0.15, which is UP.
            return when {
                (swipeAxis == Direction.UP || isVertical) && normalizedVelocityY < -0.1f -> {
                    detectedDirection = Direction.UP; true
                }
                (swipeAxis == Direction.DOWN || isVertical) && normalizedVelocityY > 0.1f -> {
                    detectedDirection = Direction.DOWN; true
                }
                (swipeAxis == Direction.LEFT || isHorizontal) && normalizedVelocityX < -0.1f -> {
                    detectedDirection = Direction.LEFT; true
                }
                (swipeAxis == Direction.RIGHT || isHorizontal) && normalizedVelocityX > 0.1f -> {
                    detectedDirection = Direction.RIGHT; true
                }
                else -> {
                    // A fling below the threshold clears the previous direction and is reported as
                    // not consumed.
                    detectedDirection = null; false
                }
            }
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean = false
    })

    /**
     * Declared after detector, but it is read only inside onFling when a fling arrives, by which
     * time it is initialized.
     */
    val swipeAxis: Direction = Direction.VERTICAL

    /**
     * Uses only the vertical speed. Values above 0.6 fall through to
     * FAST.
     */
    fun getVelocityType(): VelocityType {
        // The ranges are tested in order, so a boundary value takes the first match: exactly 0.3
        // gives SLOW and exactly 0.6 gives MID.
        val velocity = abs(normalizedVelocityY)
        return when (velocity) {
            in 0.0f..0.3f -> VelocityType.SLOW
            in 0.3f..0.6f -> VelocityType.MID
            else -> VelocityType.FAST
        }
    }
}
