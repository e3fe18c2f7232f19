/*
 * Matches quick-access icons across list updates by icon key, and redraws a matched entry only
 * when its wrapper is no longer equal.
 */
package circlet.android.ui.gotoScreens.base

import androidx.recyclerview.widget.DiffUtil

class QuickAccessItemDiffCallback : DiffUtil.ItemCallback<BaseGotoContract.QuickAccessIconWrapper>() {
    override fun areItemsTheSame(
        oldItem: BaseGotoContract.QuickAccessIconWrapper,
        newItem: BaseGotoContract.QuickAccessIconWrapper
    ): Boolean = oldItem.icon.key == newItem.icon.key

    /**
     * Relies on the wrapper's equals, so any difference beyond the key triggers a rebind.
     */
    override fun areContentsTheSame(
        oldItem: BaseGotoContract.QuickAccessIconWrapper,
        newItem: BaseGotoContract.QuickAccessIconWrapper
    ): Boolean = oldItem == newItem
}
