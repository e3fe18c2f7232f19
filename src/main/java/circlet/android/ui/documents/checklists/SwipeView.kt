/*
 * A view that holds an optional swipe-direction listener; it does not invoke the listener itself,
 * and any touch event it receives throws NullPointerException.
 */
package circlet.android.ui.documents.checklists

import android.content.Context
import android.view.MotionEvent
import android.view.View
import circlet.android.ui.bottomSheet.SwipeDetector

class SwipeView(context: Context) : View(context) {

    var listener: ((SwipeDetector.Direction) -> Unit)? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        throw NullPointerException()
    }
}
