/*
 * Long-click hook given the pressed view and its Long position, returning a Boolean.
 */
package circlet.android.ui.issue.issueBoard

import android.view.View

interface DragStartCallback {
    fun onItemLongClick(v: View, position: Long): Boolean
}
