/*
 * Defines the two filter-strip holder kinds on a LifetimeVh base. Each inflates its own layout
 * without a parent and binds the generated view binding. The root view is exposed so the adapter
 * can pass it to chip-tap callbacks.
 */
package circlet.android.ui.issue.issueList

import android.content.Context
import android.view.View
import circlet.android.runtime.utils.LifetimeVh
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FilterAddItemBinding
import com.jetbrains.space.databinding.FilterItemBinding

abstract class IssueListFilterHolder(val view: View) : LifetimeVh(view) {

    class Filter(context: Context) :
        IssueListFilterHolder(View.inflate(context, R.layout.filter_item, null)) {
        val binding = FilterItemBinding.bind(view)
    }

    class AddFilter(context: Context) :
        IssueListFilterHolder(View.inflate(context, R.layout.filter_add_item, null)) {
        val binding = FilterAddItemBinding.bind(view)
    }
}
