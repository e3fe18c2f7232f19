/*
 * Shows a searchable, paged list for picking an issue field value and sends the user's input to a
 * presenter as actions. createPresenter reads the navigation arguments, stores the parsed field
 * type and works out a page size from the screen height. onViewCreated then sets the toolbar
 * subtitle and wires the adapter, the search listener and the scroll listener, which dispatch
 * ElementSelected, UpdateFilter and LoadMore. The presenter answers through renderViewModel, which
 * switches between the result list, a loading indicator and an empty or error message, sets the
 * subtitle from a loaded custom field, or pops the back stack. The binding exists only between
 * onCreateView and onDestroyView.
 */
package circlet.android.ui.issue.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.getScreenHeight
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.PaginationScrollListener
import circlet.android.ui.issue.IssueFieldType
import circlet.android.ui.issue.search.IssueElementSelectionContract.Action.ElementSelected
import circlet.android.ui.issue.search.IssueElementSelectionContract.Action.LoadMore
import circlet.android.ui.issue.search.IssueElementSelectionContract.Action.UpdateFilter
import circlet.android.ui.issue.search.IssueElementSelectionContract.ViewModel.Closed
import circlet.android.ui.issue.search.IssueElementSelectionContract.ViewModel.CustomFieldLoaded
import circlet.android.ui.issue.search.IssueElementSelectionContract.ViewModel.Error
import circlet.android.ui.issue.search.IssueElementSelectionContract.ViewModel.Loading
import circlet.android.ui.issue.search.IssueElementSelectionContract.ViewModel.SearchResults
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentIssueElementSelectionBinding

class IssueElementSelectionFragment : BaseFragment<IssueElementSelectionContract.Action, IssueElementSelectionContract.ViewModel>(), IssueElementSelectionContract.View {
    private var binding: FragmentIssueElementSelectionBinding? = null
    private val args: IssueElementSelectionFragmentArgs by navArgs()

    private var adapter: IssueElementSelectionAdapter? = null
    /**
     * Set in createPresenter from the string argument and read in onViewCreated to pick the
     * subtitle.
     */
    private var fieldType: IssueFieldType? = null

    /**
     * Throws NullPointerException outside the span between onCreateView and onDestroyView, because
     * binding is null there.
     */
    private fun requireBinding(): FragmentIssueElementSelectionBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FragmentIssueElementSelectionBinding.inflate(inflater, container, false).also {
                binding = it
            }.root

    override fun onPause() {
        super.onPause()
        // Hides the keyboard each time the screen leaves the foreground, for example when another
        // screen is opened on top of it.
        requireBinding().searchView.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireBinding().toolbarNormal.toolbar
        initToolbarDefaults(toolbar, null)

        // Needs createPresenter to have stored fieldType already. While fieldType is null, or for
        // any other type, labelId stays 0 and the subtitle is blank until CustomFieldLoaded fills
        // it.
        val labelId = when (fieldType) {
            IssueFieldType.ASSIGNEE -> R.string.title_issue_assignee
            IssueFieldType.STATUS -> R.string.issue_state
            IssueFieldType.TAG -> R.string.tags
            else -> 0
        }
        requireBinding().run {
            toolbarNormal.subtitleText.text = if (labelId != 0) getString(labelId) else ""
        }

        // Tapping a row dispatches ElementSelected with that row's element.
        adapter = IssueElementSelectionAdapter { element ->
            dispatchAction(ElementSelected(element))
        }

        requireBinding().searchList.adapter = adapter
        requireBinding().searchList.setupRecyclerView()

        requireBinding().run {
            // A null query is sent as an empty filter string, so the presenter always gets a
            // non-null filter.
            searchView.setAndInvokeQueryListener { input ->
                dispatchAction(UpdateFilter(input?.toString() ?: ""))
            }
        }

        val lm = requireBinding().searchList.layoutManager as LinearLayoutManager
        // Each time this listener fires, the presenter is asked for the next page.
        val scrollListener = PaginationScrollListener(lm, 10) {
            dispatchAction(LoadMore)
        }
        requireBinding().searchList.addOnScrollListener(scrollListener)
    }

    override fun createPresenter(): BasePresenter<IssueElementSelectionContract.Action, IssueElementSelectionContract.ViewModel> {
        // valueOf throws IllegalArgumentException unless the argument is exactly the name of an
        // IssueFieldType constant.
        fieldType = IssueFieldType.valueOf(args.fieldType)
        // Batch size: how many element rows fit into one and a half screen heights
        val loadThreshold = resources.getDimensionPixelSize(R.dimen.height_issues_element_component)
        val currentScreenHeight = getScreenHeight(requireActivity())
        val distance = 1.5f * currentScreenHeight
        // Example: a 2000 px screen gives a distance of 3000 px. With 140 px rows that is 21.4,
        // and toInt truncates it to a limit of 21.
        val visibleItems = distance / loadThreshold

        return IssueElementSelectionPresenter(
            this,
            navigation = this::createNavigation,
            context = requireContext(),
            projectId = args.projectId,
            issueId = args.issueId,
            fieldType = fieldType!!,
            initialValue = args.customFieldId,
            limit = visibleItems.toInt()
        )
    }

    override fun renderViewModel(viewModel: IssueElementSelectionContract.ViewModel) {
        when (viewModel) {
            is SearchResults -> {
                adapter?.submitList(viewModel.elements)

                val listIsEmpty = viewModel.elements.isEmpty()
                // An empty result hides the list and shows the no-results message in its place. A
                // non-empty result does the reverse.
                requireBinding().searchList.isGone = listIsEmpty
                requireBinding().emptyState.isVisible = listIsEmpty
                requireBinding().emptyState.setMessageRes(null, R.string.error_no_search_resuilts)

                requireBinding().connectivityView.hide()
            }
            is Loading -> {
                requireBinding().connectivityView.show()
                // Hides any earlier message so it does not appear next to the loading indicator.
                requireBinding().emptyState.isGone = true
            }
            is Error -> {
                // The list's visibility is left untouched here, and only the message switches to
                // the failure text.
                requireBinding().connectivityView.hide()
                requireBinding().emptyState.isVisible = true
                requireBinding().emptyState.setMessageRes(null, R.string.issue_element_unable_to_perform)
            }
            is Closed -> { findNavController()?.popBackStack() }
            is CustomFieldLoaded -> {
                // Replaces the subtitle that was chosen from fieldType with the name of the loaded
                // custom field.
                requireBinding().toolbarNormal.subtitleText.text = viewModel.field.name
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding frees the old views. Any
        // later requireBinding call fails until onCreateView runs again.
        binding = null
    }
}
