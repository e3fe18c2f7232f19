/*
 * Hides the toolbar of the shared goto screen and supplies a presenter for use on the main screen.
 * The two open overrides turn a chat or profile id into a navigation action from
 * GotoOnMainScreenFragmentDirections. They run through the fragment's nav controller.
 */
package circlet.android.ui.gotoScreens.gotoOnMainScreen

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.gotoScreens.base.BaseGotoContract
import circlet.android.ui.gotoScreens.base.BaseGotoFragment

@StabilityInferred(parameters = 0)
class GotoOnMainScreenFragment : BaseGotoFragment() {

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // This runs after super.onViewCreated so the base setup comes first. The !! throws if
        // binding is still null here.
        binding!!.toolbarLayout.toolbar.visibility = View.GONE
    }

    override fun openChatScreen(id: String) {
        // If findNavController() returns null, the safe call skips navigation without an error.
        this.findNavController()?.navigateSafe(GotoOnMainScreenFragmentDirections.open(id))
    }

    override fun openProfileScreen(id: String) {
        this.findNavController()?.navigateSafe(GotoOnMainScreenFragmentDirections.openProfile(id))
    }

    override fun createGotoPresenter(): BasePresenter<BaseGotoContract.Action, BaseGotoContract.ViewModel> {
        // requireActivity() throws IllegalStateException if the fragment is not attached to an
        // activity.
        return GotoOnMainScreenPresenter(this, this::createNavigation, requireActivity())
    }
}
