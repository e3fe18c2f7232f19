/*
 * Provides the two chip holders the filter adapter creates: Filter inflates filter_item and keeps
 * its binding for onBindViewHolder, while AddFilter inflates filter_add_item and keeps none. Both
 * inflate with a null parent and extend LifetimeVh, which supplies the bindLifetime the adapter
 * calls.
 */
package circlet.android.ui.mr.codeReviewList

import android.content.Context
import android.view.View
import circlet.android.runtime.utils.LifetimeVh
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FilterAddItemBinding
import com.jetbrains.space.databinding.FilterItemBinding

sealed class CodeReviewListFilterHolder(val view: View) : LifetimeVh(view) {
    class Filter(context: Context) : CodeReviewListFilterHolder(View.inflate(context, R.layout.filter_item, null)) {
        val binding = FilterItemBinding.bind(view)
    }

    class AddFilter(context: Context) : CodeReviewListFilterHolder(View.inflate(context, R.layout.filter_add_item, null)) {
        init {
            FilterAddItemBinding.bind(view)
        }
    }
}
