/*
 * Routes a click by integer action id: ids 0, 1 and 2 run the add callback of the attachments,
 * tags or topics adapter, and any other id forwards the click to an element's item view.
 */
package circlet.android.ui.issue

import android.view.View

class AdapterItemClickListener(
    private val target: Any,
    private val actionId: Int
) : View.OnClickListener {

    public override fun onClick(v: android.view.View?) {
        when (actionId) {
            0 -> {
                // The cast throws ClassCastException when target is not the type this id expects.
                val target = target as IssueAttachmentsAdapter
                target.onAddClick.invoke()
            }
            1 -> {
                val target = target as IssueTagsAdapter
                target.onAddTagClick.invoke()
            }
            2 -> {
                val target = target as IssueTopicsAdapter
                target.onAddTopicClick.invoke()
            }
            else -> {
                val target = target as IssueUnfilledElementViewHolder.Element
                target.itemView.performClick()
            }
        }
    }
}
