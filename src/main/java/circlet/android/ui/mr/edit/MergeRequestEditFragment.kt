/*
 * Runs the screen for editing a code review, whose id comes from the navigation arguments. UI
 * events from the toolbar and the list adapter become Contract actions dispatched to the presenter
 * built in createPresenter. The presenter sends ViewModel variants back through renderViewModel,
 * which updates progress, list items, subtitle and the Save state, and opens the selection dialog,
 * URLs, toasts or closes the screen. Several render branches dereference the binding with !!, so
 * they expect the view to exist between onCreateView and onDestroyView. Every closing path
 * dispatches OnClose and then pops the back stack.
 */
package circlet.android.ui.mr.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.navigation.fragment.navArgs

import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.addAvatarDecoration
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.showFragmentAlertDialog
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.mr.edit.selection.SelectionFragment

import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentCodeReviewEditBinding

class MergeRequestEditFragment : BaseFragment<MergeRequestEditContract.Action, MergeRequestEditContract.ViewModel>(), MergeRequestEditContract.View {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: FragmentCodeReviewEditBinding? = null

    /**
     * Kept as a field so the Elements model can submit items to it. It stays null until
     * onViewCreated creates it, and Elements models that arrive before then are skipped by the
     * safe call.
     */
    private var adapter: ReviewDetailsAdapter? = null

    /**
     * Read lazily from the fragment arguments; only reviewId is used, to build the presenter.
     */
    private val navArgs: MergeRequestEditFragmentArgs by navArgs<MergeRequestEditFragmentArgs>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Reuses a binding that is still held. Because onDestroyView clears it, each new view
        // lifecycle inflates a fresh layout.
        if (binding == null) {
            binding = FragmentCodeReviewEditBinding.inflate(inflater, container, false)
        }

        // Inflated with attachToParent false, because the fragment framework adds the returned
        // root to the container itself.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            // The toolbar navigation click passes saved = true, which goes through the
            // discard-confirmation dialog instead of closing at once.
            initToolbarDefaults(toolbarLayout.toolbar) {
                handleBackNavigation(saved = true)
            }

            // The title text doubles as the Save button; its enabled state is later driven by the
            // SaveEnabled model.
            toolbarLayout.titleText.apply {
                setText(R.string.fragment_save_action)
                visibility = View.VISIBLE
                setOnClickListener {
                    dispatchAction(MergeRequestEditContract.Action.Save)
                }
            }
        }

        // The adapter is created and attached once per binding; a binding inflated again after
        // onDestroyView gets its own adapter and decoration.
        if (binding!!.codeReviewElements.adapter == null) {
            // Each callback maps one list interaction to exactly one Action. The adapter itself
            // only shows what Elements submits.
            adapter = ReviewDetailsAdapter(
                    onReviewersClick = { dispatchAction(MergeRequestEditContract.Action.AddReviewer) },
                    openProfile = { profile -> dispatchAction(MergeRequestEditContract.Action.OpenProfileScreen(profile.id)) },
                    onTitleChanged = { title -> dispatchAction(MergeRequestEditContract.Action.ChangeTitle(title)) },
                    onDescriptionChanged = { description ->
                        dispatchAction(MergeRequestEditContract.Action.ChangeDescription(description)
                        )
                    },
                    removeReviewer = { reviewer ->
                        dispatchAction(MergeRequestEditContract.Action.RemoveReviewer(reviewer))
                    },
                    removeAuthor = { author ->
                        dispatchAction(MergeRequestEditContract.Action.RemoveAuthor(author))
                    },
                    onAuthorsClick = { dispatchAction(MergeRequestEditContract.Action.AddAuthor) },
                    changeAuthor = { author ->
                        dispatchAction(MergeRequestEditContract.Action.ChangeAuthor(author))
                    },
                    onBranchesClick = { branches ->
                        dispatchAction(MergeRequestEditContract.Action.ChangeTargetBranch(branches))
                    },
                    openCommit = { commit ->
                        dispatchAction(MergeRequestEditContract.Action.OpenCommit(commit))
                    }
            )

            binding!!.codeReviewElements.apply {
                // The qualifier is required: inside apply, a bare adapter would refer to the
                // RecyclerView's own property, not the fragment field.
                adapter = this@MergeRequestEditFragment.adapter
                addAvatarDecoration()
            }
        }
    }

    override fun createPresenter(): BasePresenter<MergeRequestEditContract.Action,
            MergeRequestEditContract.ViewModel> {

        // requireActivity throws if the fragment is not attached, so the presenter must be created
        // while it is attached.
        return MergeRequestEditPresenter(
                reviewId = navArgs.reviewId,
                activity = requireActivity(),
                view = this,
                factory = this::createNavigation
        )
    }

    override fun renderViewModel(model: MergeRequestEditContract.ViewModel) {
        model.apply {
            when (this) {
                is MergeRequestEditContract.ViewModel.ConnectivityViewProgress -> if (isLoading) {
                    binding!!.connectivityView.showProgress()
                } else {
                    binding!!.connectivityView.hideProgress()
                }
                is MergeRequestEditContract.ViewModel.Elements -> adapter?.apply { submitList(items) }
                is MergeRequestEditContract.ViewModel.Header -> {
                    // Chooses the subtitle from isMergeRequest: the merge request text when true,
                    // the revision text otherwise.
                    binding!!.toolbarLayout.subtitleText.setText(if (isMergeRequest) {
                        R.string.new_code_review_subtitle_for_mr
                    } else {
                        R.string.new_code_review_subtitle_for_revision
                    })
                }
                is MergeRequestEditContract.ViewModel.OnSelectionStart -> {
                    // The dialog is shown in childFragmentManager under the tag
                    // "ElementSelection", with the edit model, the selection type and the previous
                    // value.
                    SelectionFragment.start(editVm, type, prevValue).show(
                            childFragmentManager, "ElementSelection"
                    )
                }
                is MergeRequestEditContract.ViewModel.OpenUrl -> {
                    // When the fragment has no context, the safe call skips opening the URL.
                    context?.openUrl(url, false)
                }
                is MergeRequestEditContract.ViewModel.Finish -> {
                    // Passing false skips the confirmation dialog, so OnClose is dispatched and
                    // the back stack popped at once.
                    handleBackNavigation(false)
                }
                is MergeRequestEditContract.ViewModel.SaveEnabled -> {
                    binding!!.toolbarLayout.titleText.isEnabled = enabled
                }
                is MergeRequestEditContract.ViewModel.ChangesNotSaved -> {
                    // The elvis return leaves renderViewModel without a toast when the fragment is
                    // detached; the Toast branch below does the same.
                    Toast.makeText(activity ?: return, R.string.editing_is_not_available, Toast.LENGTH_SHORT).show()
                }
                is MergeRequestEditContract.ViewModel.Toast -> {
                    Toast.makeText(activity ?: return, messageRes, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * With saved true it only shows a dialog: Discard dispatches OnClose and pops, and Continue
     * does nothing, so the screen stays. With false it closes directly. Returns true in every
     * branch.
     */
    private fun handleBackNavigation(saved: Boolean): Boolean {
        if (saved) {
            showFragmentAlertDialog(
                    title = getString(R.string.fragment_mr_edit_discard_changes),
                    message = getString(R.string.fragment_mr_edit_discard_changes_message),
                    positiveButton = DialogButton(getString(R.string.fragment_mr_edit_discard_action), {
                        // OnClose is dispatched before popBackStack, the same order as in the
                        // direct branch.
                        dispatchAction(MergeRequestEditContract.Action.OnClose)

                        activity?.findNavControllerForActivity()?.popBackStack()
                    }),
                    negativeButton = DialogButton(getString(R.string.fragment_mr_edit_continue_action), {
                    })
            )
        } else {
            dispatchAction(MergeRequestEditContract.Action.OnClose)

            activity?.findNavControllerForActivity()?.popBackStack()
        }

        return true
    }

    // Releases the view binding.
    override fun onDestroyView() {
        // The field is cleared before the superclass call, so code running after this point finds
        // no binding.
        binding = null
        super.onDestroyView()
    }
}
