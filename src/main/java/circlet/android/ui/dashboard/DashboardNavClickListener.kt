package circlet.android.ui.dashboard

import android.view.View
import androidx.navigation.NavHostController
import circlet.android.app.App
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import com.jetbrains.space.GotoanyDirections

/**
 * actionKind picks the destination: 0 opens the screen that adds an absence, and every other value
 * opens the user's own profile.
 */
public class DashboardNavClickListener(public val fragment: DashboardFragment, public val actionKind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionKind) {
            0 -> {
                // With no nav controller the click does nothing.
                val controller: NavHostController? = fragment.findNavController()
                controller?.navigateSafe(GotoanyDirections.alterAbsence(null))
            }
            1 -> {
                val controller: NavHostController? = fragment.findNavController()
                // The signed-in member of the active session is the one whose profile opens
                val me = (fragment.requireContext().applicationContext as App).workspaceConnection.activeUserSession.value?.workspace?.me?.value?.id
                controller?.navigateSafe(GotoanyDirections.profile(me))
            }
            else -> {
                val controller: NavHostController? = fragment.findNavController()
                controller?.navigateSafe(GotoanyDirections.profile(null))
            }
        }
    }
}
