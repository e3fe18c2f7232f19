/*
 * Backs a three-page pager where each page is a vertical list fed by one of three item adapters
 * passed in. Holders are created empty, and on bind each page's list gets a fresh layout manager
 * and the adapter for its position.
 */
package circlet.android.ui.profile.profileScreen

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import circlet.android.databinding.ComponentViewpagerHolderBinding

class ProfileViewPagerAdapter(
    val firstPageAdapter: ProfileItemsAdapter,
    val secondPageAdapter: ProfileItemsAdapter,
    val thirdPageAdapter: ProfileItemsAdapter
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fixed at three pages, so positions 0 to 2 map to the first, second and third adapters and
     * the error branch is not reached.
     */
    override fun getItemCount(): Int = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProfileViewPagerViewHolder(parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever makes this holder type.
        with(holder as ProfileViewPagerViewHolder) {
            ComponentViewpagerHolderBinding.bind(itemView).recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = when (position) {
                    0 -> firstPageAdapter
                    1 -> secondPageAdapter
                    2 -> thirdPageAdapter
                    else -> error("unknown position $position")
                }
                // Item animations are turned off for every page list.
                itemAnimator = null
            }
        }
    }
}
