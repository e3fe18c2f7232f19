/*
 * Supplies view holders for issue list rows. Issue builds its row through createIssueView and
 * binds it once to IssueListItemBinding.
 */
package circlet.android.ui.documents.checklists

import android.content.Context
import android.view.View
import android.view.ViewGroup

import circlet.android.runtime.utils.LifetimeVh

import com.jetbrains.space.R
import com.jetbrains.space.databinding.IssueListItemBinding

abstract class IssueListItemHolder(view: View) : LifetimeVh(view) {
    class Issue(context: Context) : IssueListItemHolder(createIssueView(context)) {
        val binding: IssueListItemBinding = IssueListItemBinding.bind(itemView)

    }
}

private fun createIssueView(context: Context): View {
    // The view is inflated with a null parent, so layout params must be set by hand below.
    val view = View.inflate(context, R.layout.issue_list_item, null)
    val layoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.MarginLayoutParams.MATCH_PARENT,
        ViewGroup.MarginLayoutParams.WRAP_CONTENT
    )
    val margin = view.resources.getDimension(R.dimen.margin_spread_element).toInt()
    // No bottom margin is set, so stacked rows are spaced only above each card.
    layoutParams.setMargins(margin, margin, margin, 0)
    view.layoutParams = layoutParams
    // The elevation is taken from a dimension resource and casts the card's shadow.
    view.elevation = view.resources.getDimension(R.dimen.margin_separator)
    return view
}
