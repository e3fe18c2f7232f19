/*
 * View holder for one pager page: it inflates the page frame, sizes it to fill its parent, rounds
 * its corners and lets content draw past its bounds.
 */
package circlet.android.ui.profile.profileScreen

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import circlet.android.R
import circlet.android.databinding.ComponentViewpagerHolderBinding
import circlet.android.runtime.widgets.setCornerRadius

class ProfileViewPagerViewHolder(context: Context) :
    RecyclerView.ViewHolder(
        (View.inflate(
            context,
            R.layout.component_viewpager_holder,
            null
        ) as FrameLayout).apply {
            /**
             * Inflated with a null parent, the root has no layout params, so they are set here to
             * fill the pager.
             */
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setCornerRadius(context.resources.getDimensionPixelSize(R.dimen.contacts_view_pager_card_corner_radius))
            /**
             * With clipping off for children and padding, content may draw beyond the frame's
             * edges and into its padding.
             */
            clipChildren = false
            clipToPadding = false
        }
    ) {
    init {
        // Fails early if the inflated layout lacks any of its required views
        ComponentViewpagerHolderBinding.bind(itemView)
    }
}
