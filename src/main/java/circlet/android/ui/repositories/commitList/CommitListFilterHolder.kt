/*
 * Provides one holder subclass per filter view type. Each inflates its layout and binds its views
 * once, at construction. Both extend LifetimeVh, whose lifetime the adapter resets on every bind
 * and sets for avatar loading.
 */
package circlet.android.ui.repositories.commitList

import android.content.Context
import android.view.View
import circlet.android.runtime.utils.LifetimeVh
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FilterAddItemBinding
import com.jetbrains.space.databinding.FilterItemBinding

sealed class CommitListFilterHolder(val view: View) : LifetimeVh(view) {

    class Filter(context: Context) :
        CommitListFilterHolder(View.inflate(context, R.layout.filter_item, null)) {
        val binding = FilterItemBinding.bind(view)
    }

    class AddFilter(context: Context) :
        CommitListFilterHolder(View.inflate(context, R.layout.filter_add_item, null)) {
        val binding = FilterAddItemBinding.bind(view)
    }
}
