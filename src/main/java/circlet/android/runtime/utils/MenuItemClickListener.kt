/*
 * Routes a menu-item click to one of four handlers chosen by kind, casting target to the type that
 * handler needs. Kinds 0 to 2 have their own branch, and any other value goes to the team screen.
 */
package circlet.android.runtime.utils

import android.view.MenuItem
import circlet.android.ui.documents.DocumentsFragment
import circlet.android.ui.documents.all.AllDocumentsFragment
import circlet.android.ui.profile.profileEditScreen.ProfileEditContract
import circlet.android.ui.profile.profileEditScreen.ProfileEditFragment
import circlet.android.ui.team.TeamContract
import circlet.android.ui.team.TeamFragment

/**
 * Menu item click listener shared by several screens; [kind] selects the handler for [target].
 */
class MenuItemClickListener(@JvmField val target: Any?, @JvmField val kind: Int) : MenuItem.OnMenuItemClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val listener = target as Function1<MenuItem, *>
                listener.invoke(item)
                // Every branch returns true, marking the click as consumed.
                return true
            }
            1 -> {
                val fragment = target as DocumentsFragment
                // first() throws NoSuchElementException if no AllDocumentsFragment is among the
                // child fragments.
                fragment.childFragmentManager.fragments.filterIsInstance(AllDocumentsFragment::class.java).first().showFilterBottomSheet()
                return true
            }
            2 -> {
                val fragment = target as ProfileEditFragment
                // The pending flag is set before changes are collected. When collectChanges
                // returns null, no update is dispatched, but the flag stays set.
                fragment.initialDataPending = true
                fragment.collectChanges()?.let {
                    fragment.dispatchAction(ProfileEditContract.Action.UpdateProfile(it))
                }
                return true
            }
            else -> {
                val fragment = target as TeamFragment
                fragment.dispatchAction(TeamContract.Action.OpenInBrowser)
                return true
            }
        }
    }
}
