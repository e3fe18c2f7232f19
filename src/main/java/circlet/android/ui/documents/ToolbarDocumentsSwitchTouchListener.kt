/*
 * Turns a finger lift on the documents/folders switch into a selection, and consumes every touch
 * event it receives.
 */
package circlet.android.ui.documents

import android.view.MotionEvent
import android.view.View

class ToolbarDocumentsSwitchTouchListener(val switchView: ToolbarDocumentsSwitchView) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean = switchView.run {
        if (event.action == MotionEvent.ACTION_UP) {
            if (event.x > documentsLabel.right) {
                // The callback gets false for folders before the switch updates its own selection.
                clickListener?.invoke(false)
                selectFolders(true)
            } else {
                clickListener?.invoke(true)
                selectDocuments(true)
            }
        }
        true
    }
}
