/*
 * Holds one page of the contact list: the inflated page layout, its view binding, and a lifetime
 * source that starts out null.
 */
package circlet.android.ui.contactList

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.MarginLayoutParams
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.setupRecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewContactListPageBinding
import libraries.coroutines.extra.LifetimeSource

/**
 * Inflating with no parent leaves the root view without layout params, so full-size
 * MarginLayoutParams are set before the view reaches the ViewHolder.
 */
@StabilityInferred(parameters = 0)
class ChatListViewPagerViewHolder(context: Context) :
    RecyclerView.ViewHolder(
        View.inflate(context, R.layout.view_contact_list_page, null).apply { layoutParams = MarginLayoutParams(MATCH_PARENT, MATCH_PARENT) }
    ) {

    val binding = ViewContactListPageBinding.bind(itemView)

    var lifetimeSource: LifetimeSource? = null

    init {
        binding.apply {
            contentList.setupRecyclerView()
            // A zero move duration makes reordered rows jump into place without animating.
            contentList.itemAnimator?.moveDuration = 0L
        }
    }
}
