/*
 * Shows one directory of a repository's file tree, with a breadcrumb row of parent directories, a
 * list of entries and a branch picker. Taps and back presses are sent as actions to a presenter
 * built in createPresenter from the fragment arguments. The presenter answers with view model
 * values that renderViewModel applies to the binding, including opening a file in a code view or
 * closing the screen. The binding lives from onCreateView until onDestroyView, and each binding!!
 * use expects to run inside that span.
 */
package circlet.android.ui.repositories.fileTree

import com.jetbrains.space.GotoanyDirections
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.show
import circlet.android.ui.codeblock.CodeBlockContract
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.documents.folders.PathAdapter
import circlet.android.ui.repositories.RepositoryScreenFragmentDirections
import circlet.android.ui.repositories.filters.branchSelection.BranchSelectionFragment
import circlet.client.api.BranchInfo
import circlet.client.api.GitEntryType
import circlet.client.api.getBranchDisplayName
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentFileTreeBinding

class FileTreeFragment : BaseFragment<FileTreeContract.Action, FileTreeContract.ViewModel>(), FileTreeContract.View {

    companion object {

        /**
         * Argument keys read by onViewCreated, renderViewModel and createPresenter; the project
         * key and repository name are read with !!, so both must be present.
         */
        private const val ARG_SHOW_TOOLBAR = "showToolbar"
        private const val ARG_PROJECT_KEY = "projectKey"
        private const val ARG_REPOSITORY_NAME = "repositoryName"
        private const val ARG_SELECTED_FILE_PATH = "filePath"
        private const val ARG_SELECTED_LINE = "selectedLine"
        private const val ARG_SELECTED_COUNT = "selectedCount"
        private const val ARG_SELECTED_BRANCH_HEAD = "selectedBranchHead"
        private const val ARG_SELECTED_BRANCH_REF = "selectedBranchRef"
    }

    /**
     * Reset to null in onDestroyView; the breadcrumb scroll callback reads it with ?. because a
     * list update can finish after the view is gone.
     */
    internal var binding: FragmentFileTreeBinding? = null
    /**
     * Constructed enabled, so each back press becomes OnBackButtonPressed for the presenter
     * instead of the default back behaviour.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            dispatchAction(FileTreeContract.Action.OnBackButtonPressed)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A binding that already exists is reused instead of being inflated again; the local copy
        // is smart-cast to non-null after the check.
        var binding = binding
        if (binding == null) {
            binding = FragmentFileTreeBinding.inflate(inflater, container, false)
            this.binding = binding
        }
        return binding.root
    }

    override fun onPause() {
        // Disabled before pausing, so the dispatcher skips this callback while the fragment is not
        // resumed and other handlers get the back press.
        onBackPressedCallback.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        onBackPressedCallback.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with the view lifecycle owner, so the callback leaves the dispatcher with the
        // view and is switched on and off by onResume and onPause while registered.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        // A missing argument reads as 0 from the Bundle, so the toolbar is shown only when the
        // caller passed exactly 1.
        val shouldShowToolbar = arguments?.getInt(ARG_SHOW_TOOLBAR) == 1
        if (shouldShowToolbar) {
            binding!!.toolbar.apply {
                root.isVisible = true
                this@FileTreeFragment.initToolbarDefaults(toolbarWithDescription, null)
                toolbarDescription.show()
                toolbarPicture.show()
            }
        }

        // The separator follows the same flag, so it is hidden together with the toolbar.
        binding!!.toolbarSeparator.isVisible = shouldShowToolbar

        binding!!.breadcrumbList.let { recyclerView ->
            if (recyclerView.adapter == null) {
                recyclerView.setupRecyclerView()
                recyclerView.adapter = PathAdapter {
                    // Tapping a breadcrumb opens the directory given by that element's id.
                    dispatchAction(FileTreeContract.Action.OpenDirectory(it.id))
                }
            }
        }

        binding!!.fileList.let { recyclerView ->
            if (recyclerView.adapter == null) {
                recyclerView.setupRecyclerView()
                recyclerView.adapter = FileTreeAdapter {
                    // Only file, executable and symlink entries open a file; any other entry type
                    // (a git link) is ignored on tap.
                    when (it.type) {
                        GitEntryType.DIR -> {
                            // Directories open inside this screen through the presenter, while
                            // files are handed over with their whole entry.
                            dispatchAction(FileTreeContract.Action.OpenDirectory(it.path))
                        }
                        GitEntryType.FILE,
                        GitEntryType.EXE_FILE,
                        GitEntryType.SYM_LINK -> {
                            dispatchAction(FileTreeContract.Action.OnOpenFile(it))
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    override fun renderViewModel(viewModel: FileTreeContract.ViewModel) {
        when (viewModel) {
            is FileTreeContract.ViewModel.Files -> {
                // Any Files value, even an empty list, hides the empty-state view; only the two
                // EmptyState values show it again.
                binding!!.emptyState.isVisible = false
                (binding!!.fileList.adapter as? FileTreeAdapter)?.submitList(viewModel.files)
            }
            is FileTreeContract.ViewModel.RepositoryName -> {
                // Only visible when the toolbar was enabled by the show-toolbar argument.
                binding!!.toolbar.descriptionText.text = viewModel.name
            }
            is FileTreeContract.ViewModel.Breadcrumbs -> {
                (binding!!.breadcrumbList.adapter as? PathAdapter)?.submitList(viewModel.dirs) {
                    // Keep the last path element in view after the list is updated
                    binding?.breadcrumbList?.let { list ->
                        list.layoutManager?.scrollToPosition((list.adapter?.itemCount ?: 1) - 1)
                    }
                }
            }
            is FileTreeContract.ViewModel.BranchButton -> {
                val branch = viewModel.branch
                // With no branch, the picker button is hidden and gets no click listener.
                if (branch != null) {
                    binding!!.pathText.text = branch.getBranchDisplayName()
                    binding!!.contentLayout.apply {
                        isVisible = true
                        setSingleClickListener {
                            // The arguments are read at click time, and the chosen branch goes
                            // back to the presenter as ChangeBranch.
                            requireArguments().run {
                                BranchSelectionFragment.newInstance(
                                    this@FileTreeFragment,
                                    getString(ARG_PROJECT_KEY)!!,
                                    getString(ARG_REPOSITORY_NAME)!!,
                                    viewModel.branch,
                                    filterOnlyRefs = true
                                ) { selectedBranch ->
                                    dispatchAction(FileTreeContract.Action.ChangeBranch(selectedBranch))
                                }.show(childFragmentManager, "BranchSelection")
                            }
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE, so the button keeps its place in the layout.
                    binding!!.contentLayout.visibility = View.INVISIBLE
                }
            }
            is FileTreeContract.ViewModel.FileInfo -> {
                // When no navigation controller is found, the file is not opened and nothing else
                // happens.
                findNavController()?.let {
                    val arguments = CodeBlockContract.FileInfo(file = viewModel.fileInfo)
                    it.navigate(GotoanyDirections.codeBlock(fileInfo = arguments))
                }
            }
            is FileTreeContract.ViewModel.ConnectivityViewProgress -> {
                // The connectivity view is shown only while the presenter reports loading.
                if (viewModel.isLoading) {
                    binding!!.connectivityView.show()
                } else {
                    binding!!.connectivityView.hide()
                }
            }
            FileTreeContract.ViewModel.CloseScreen -> {
                // Leaves this screen by popping it from the back stack; nothing happens when no
                // navigation controller is found.
                findNavController()?.popBackStack()
            }
            // Both empty states use the same view and differ only in picture and message.
            FileTreeContract.ViewModel.EmptyState.NoFiles -> {
                binding!!.emptyState.isVisible = true
                binding!!.emptyState.setMessageRes(
                    R.drawable.ic_noresults_in_list_220,
                    R.string.folders_empty_message
                )
            }

            FileTreeContract.ViewModel.EmptyState.InsufficientPermissions -> {
                binding!!.emptyState.isVisible = true
                binding!!.emptyState.setMessageRes(
                    R.drawable.ic_permission_error_220,
                    R.string.insufficient_permissions_message
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after the view is destroyed, so the next onCreateView inflates a new binding.
        binding = null
    }

    override fun createPresenter(): BasePresenter<FileTreeContract.Action, FileTreeContract.ViewModel> {
        val arguments = requireArguments()
        val selectedBranchHead = arguments.getString(ARG_SELECTED_BRANCH_HEAD)
        val selectedBranchRef = arguments.getString(ARG_SELECTED_BRANCH_REF)
        // A branch is passed only when both head and ref are present; if either is missing, the
        // presenter gets null.
        val selectedBranch = if (selectedBranchHead != null && selectedBranchRef != null) {
            BranchInfo(
                head = selectedBranchHead,
                ref = selectedBranchRef
            )
        } else {
            null
        }
        // The presenter keeps this fragment as its view and gets the navigation factory as a
        // function reference.
        return FileTreePresenter(
            view = this,
            projectKey = arguments.getString(ARG_PROJECT_KEY)!!,
            repositoryName = arguments.getString(ARG_REPOSITORY_NAME)!!,
            path = arguments.getString(ARG_SELECTED_FILE_PATH),
            startLine = arguments.getInt(ARG_SELECTED_LINE),
            endLine = arguments.getInt(ARG_SELECTED_LINE) + arguments.getInt(ARG_SELECTED_COUNT),
            branch = selectedBranch,
            createNavigation = this::createNavigation
        )
    }
}
