/*
 * Goto screen driven by an Intent passed in its navigation arguments. The Intent and its
 * EXTRA_TEXT go to an ExternalSharingPresenter built in createGotoPresenter. The screen shows the
 * base layout's toolbar with the sharing title. Choosing a chat pops this screen and opens that
 * chat, and opening a profile does nothing.
 */
package circlet.android.ui.gotoScreens.externalSharingScreen

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.gotoScreens.base.BaseGotoContract
import circlet.android.ui.gotoScreens.base.BaseGotoFragment
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R

class ExternalSharingFragment : BaseGotoFragment() {

    private val navArgs by navArgs<ExternalSharingFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the binding set up by the base class; the !! throws if it is not there yet.
        val toolbar: Toolbar = binding!!.toolbarLayout.toolbar
        toolbar.visibility = View.VISIBLE
        initToolbarDefaults(toolbar, null)
        binding!!.toolbarLayout.title.text = requireContext().getString(R.string.external_sharing_title)
    }

    override fun createGotoPresenter(): BasePresenter<BaseGotoContract.Action, BaseGotoContract.ViewModel> = run {
        val activity = requireActivity()
        val intent = navArgs.intent
        // Null when the Intent carries no text, and passed to the presenter as is.
        val extraText = intent.getStringExtra(Intent.EXTRA_TEXT)
        ExternalSharingPresenter(
            this,
            this::createNavigation,
            activity,
            intent,
            extraText
        )
    }

    override fun openChatScreen(id: String) {
        val navController = findNavController() ?: return
        // True only when the top entry is this sharing screen and its chatId argument equals the
        // requested chat.
        val shouldEnd = navController.currentBackStackEntry?.destination?.id == R.id.externalSharingFragment
                && navController.currentBackStackEntry?.arguments?.get("chatId") == id
        if (shouldEnd) {
            // Pops back to this destination inclusively; otherwise a single entry is popped.
            navController.popBackStack(navController.currentBackStackEntry!!.destination.id, true)
        } else navController.popBackStack()
        // The chat is pushed only after the pop, so it takes the place of the screen that was on
        // top.
        navController.navigateSafe(GotoanyDirections.chat(id))
    }

    override fun openProfileScreen(id: String) {
        // not supported
    }
}
