/*
 * Provides the view holder type for action rows; its single subtype inflates the row layout and
 * keeps a view binding for it.
 */
package circlet.android.ui.mr.actionSelect

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.databinding.CodeReviewActionListItemBinding
import com.jetbrains.space.R

abstract class ActionHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    class Action(context: Context) : ActionHolder(
        View.inflate(context, R.layout.code_review_action_list_item, null).apply {
            /**
             * The view is inflated with no parent, so layout params are set here: full width and
             * content height.
             */
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    ) {
        // Bound once per holder and reused on every rebind.
        val binding = CodeReviewActionListItemBinding.bind(rootView)
    }


}
