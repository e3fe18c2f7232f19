/*
 * Menu click listener that forwards a click to the profile fragment as an action, picked by the
 * action type given at construction, not by the item.
 */
package circlet.android.ui.profile.profileScreen

import android.view.MenuItem

class ProfileMenuItemClickListener(val fragment: ProfileFragment, val actionType: Int) :
    MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (actionType) {
            0 -> {
                fragment.dispatchAction(ProfileContract.Action.OpenChat)
                true
            }
            else -> {
                fragment.dispatchAction(ProfileContract.Action.OpenInBrowser)
                true
            }
        }
    }

}
