/*
 * Shows MobileReviewUserAction.View rows in a RecyclerView, each with its title, its hint and a
 * click handler. Submitted lists are diffed with ActionsDiffCallback. onCreateViewHolder always
 * builds an ActionHolder.Action, which onBindViewHolder then fills from the item.
 */
package circlet.android.ui.mr.actionSelect

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.common.button.setSingleClickListener
import mobile.code.review.model.MobileReviewUserAction

internal class ActionAdapter<T>(
    private val onActionClick: (action: T) -> Unit
) : ListAdapter<MobileReviewUserAction.View<T>, ActionHolder>(ActionsDiffCallback()) {

    override fun onBindViewHolder(holder: ActionHolder, position: Int) {
        val action = getItem(position)
        // The cast holds because onCreateViewHolder never returns any other holder type.
        with((holder as ActionHolder.Action).binding) {
            title.text = action.title
            // title colour depends on the action style
            title.setTextColorRes(
                when (action.style.ordinal) {
                    // The style ordinal picks one of three values, so a style with ordinal 1 takes
                    // the second value; any other ordinal throws.
                    0 -> 2131034877
                    1 -> 2131034833
                    2 -> 2131034303
                    else -> throw NoWhenBranchMatchedException()
                }
            )
            hint.text = action.hint
            root.setSingleClickListener {
                // A row whose action is null still shows, but clicking it does nothing.
                action.action?.let(onActionClick)
            }
        }
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionHolder = ActionHolder.Action(parent.context)
}
