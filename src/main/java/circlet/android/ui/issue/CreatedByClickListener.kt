/*
 * Forwards a click to the author's item callback for action id 0 and to its message callback for
 * any other id; a null callback does nothing.
 */
package circlet.android.ui.issue

import android.view.View

class CreatedByClickListener(
    private val author: EditIssueContract.CreatedBy,
    private val actionId: Int
) : View.OnClickListener {

    public override fun onClick(v: android.view.View?) {
        when (actionId) {
            0 -> {
                author.onItemClick?.invoke()
            }
            else -> {
                author.onMessageClick?.invoke()
            }
        }
    }
}
