/*
 * Turns a click into one of three moves chosen by an integer code: 0 opens profile editing, 1
 * opens the profile view, and any other value opens the workspace URL through the fragment's
 * context.
 */
package circlet.android.ui.settings.generalPreferences

import android.view.View
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.openUrl
import com.jetbrains.space.GotoanyDirections

/**
 * Every branch casts model to UserInfo, so a listener built with any other ViewModel throws
 * ClassCastException when clicked.
 */
class PreferencesClickListener(val fragment: PreferencesFragment, val model: PreferencesContract.ViewModel, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // If findNavController returns null, the click does nothing.
            0 ->
                fragment.findNavController()?.let {

                    it.navigateSafe(GotoanyDirections.editProfile((model as PreferencesContract.ViewModel.UserInfo).userId))
                }

            1 ->
                fragment.findNavController()?.let {
                    it.navigateSafe(
                            GotoanyDirections.profile((model as PreferencesContract.ViewModel.UserInfo).userId, null)
                        )
                }

            else ->
                fragment.requireContext().openUrl((model as PreferencesContract.ViewModel.UserInfo).workspaceUrl, false)
        }
    }

}
