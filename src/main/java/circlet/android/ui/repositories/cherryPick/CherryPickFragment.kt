/*
 * Shows a bottom sheet that confirms and runs a cherry-pick of one commit onto a branch.
 * newInstance packs six strings into the fragment arguments. onViewCreated reads the branch and
 * commit name to fill the confirmation text, and createPresenter reads project, repository, branch
 * and commit id to build CherryPickPresenter. Tapping the action button sends StartCherryPick.
 * renderViewModel first hides the confirmation behind a progress bar, then shows success or
 * failure text and turns the same button into a close button. The inflated binding is kept in
 * viewBinding so later view states can update the views created during setup.
 */
package circlet.android.ui.repositories.cherryPick

import androidx.core.os.bundleOf
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.show
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.client.api.BranchInfo
import circlet.client.api.getBranchDisplayName
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentCherryPickBinding

class CherryPickFragment : BaseBottomSheetDialogFragment<CherryPickContract.Action, CherryPickContract.ViewModel>(), CherryPickContract.View {
    /**
     * Stays null until onViewCreated inflates the layout; renderViewModel silently skips any
     * update that arrives while it is null.
     */
    private var viewBinding: FragmentCherryPickBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Returns an empty container; the visible content is handed to showItems in onViewCreated
        // instead of being returned here.
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val showItems: MutableList<MenuItem> = ArrayList()
        showItems.add(MenuItem.Header(getString(R.string.cherry_pick_title)))

        // Inflated without a parent because the root is passed to the sheet as a custom menu item
        // rather than attached directly.
        val cherryPickViewBinding = FragmentCherryPickBinding.inflate(LayoutInflater.from(requireContext()))
        viewBinding = cherryPickViewBinding
        with(cherryPickViewBinding) {
            with(requireArguments()) {
                // Inside with(requireArguments()), getString with a key resolves to
                // Bundle.getString, and the !! throws if newInstance was bypassed. On the next
                // lines, getString with a resource id and format argument resolves to the
                // fragment's resource lookup instead.
                val branchInfo = BranchInfo(getString(branchHeadKey)!!, getString(branchRefKey)!!)
                commitName.text = getString(R.string.cherry_pick_dialog_name_template, getString(commitNameKey))
                branchName.text = getString(R.string.cherry_pick_dialog_branch_template, branchInfo.getBranchDisplayName())
            }
            actionButton.setText(R.string.cherry_pick_dialog_action_label)
            // Sends the action through dispatchAction rather than calling the presenter directly;
            // the click listener is replaced by dismiss once a result arrives.
            actionButton.setOnClickListener { dispatchAction(CherryPickContract.Action.StartCherryPick) }
        }

        // Added after the header, so the sheet lists the title first and then the confirmation
        // body, sized to its content by WRAP_CONTENT.
        showItems.add(MenuItem.Custom(cherryPickViewBinding.root, "cherryPickView"))
        showItems(showItems, BottomSheetView.Mode.WRAP_CONTENT)
    }

    override fun renderViewModel(viewModel: CherryPickContract.ViewModel) {
        when (viewModel) {
            CherryPickContract.ViewModel.LoadingIndicator -> {
                // INVISIBLE, unlike GONE, keeps each view's layout space, so the sheet keeps its
                // size while the progress bar shows.
                viewBinding?.let { binding ->
                    binding.confirmationLayout.visibility = View.INVISIBLE
                    binding.progressBar.show()
                    binding.actionButton.visibility = View.INVISIBLE
                }
            }
            is CherryPickContract.ViewModel.Result -> {
                viewBinding?.let { binding ->
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.actionButton.show()
                    binding.actionButton.text = getString(R.string.cherry_pick_close)
                    // Replacing the listener means a second tap dismisses the sheet instead of
                    // sending another StartCherryPick.
                    binding.actionButton.setOnClickListener { dismissSheet() }
                    val info = viewModel.info
                    // Only the view matching the success flag is made visible and given the server
                    // message; the other one is left untouched.
                    val resultView = if (info.success) binding.cherryPickSuccess else binding.cherryPickFailure
                    resultView.visibility = View.VISIBLE
                    resultView.text = info.message
                }
            }
        }
    }

    override fun createPresenter(): BasePresenter<CherryPickContract.Action, CherryPickContract.ViewModel> {
        val arguments = requireArguments()
        // Reads the same keys that newInstance writes; each !! throws NullPointerException if an
        // argument is absent.
        val cherryPickBranchHead = arguments.getString(branchHeadKey)!!
        val cherryPickBranchRef = arguments.getString(branchRefKey)!!
        return CherryPickPresenter(this, requireContext(),
                arguments.getString(projectKey)!!,
                arguments.getString(repositoryName)!!,
                BranchInfo(cherryPickBranchHead, cherryPickBranchRef),
                arguments.getString(commitId)!!, this::createNavigation)
    }

    companion object {
        /**
         * Bundle keys written by newInstance and read back in both onViewCreated and
         * createPresenter.
         */
        private const val projectKey = "projectKey"
        private const val repositoryName = "repositoryName"
        private const val commitId = "commitId"
        private const val branchHeadKey = "branchHead"
        private const val branchRefKey = "branchRef"
        private const val commitNameKey = "commitName"

        /**
         * A sheet whose arguments carry the repository, the target branch and the commit to pick.
         */
        fun newInstance(
            projectKey: String,
            repositoryName: String,
            branchHead: String,
            branchRef: String,
            commitId: String,
            commitName: String
        ): CherryPickFragment = CherryPickFragment().apply {
            // The Companion qualifier reaches the key constants that the same-named parameters
            // shadow; without it, projectKey to projectKey would use the parameter value as the
            // key.
            arguments = bundleOf(
                Companion.projectKey to projectKey,
                Companion.repositoryName to repositoryName,
                branchHeadKey to branchHead,
                branchRefKey to branchRef,
                Companion.commitId to commitId,
                commitNameKey to commitName
            )
        }
    }
}
