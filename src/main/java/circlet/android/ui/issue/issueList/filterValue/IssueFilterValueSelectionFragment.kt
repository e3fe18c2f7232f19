/*
 * Bottom sheet for choosing the values of one issue filter, driven by a presenter built from the
 * arguments that newInstance stores. Each user input becomes an Action for the presenter: the
 * Reset button, checking or unchecking a row, scrolling near the list's end, and typing in the
 * search field. The presenter answers through bindViewModel, which sets the subtitle, replaces the
 * rows, empties the search field or closes the sheet. The binding and the adapter exist only
 * between onCreateView and onDestroyView, and bindViewModel ignores any view model that arrives
 * outside that window.
 */
package circlet.android.ui.issue.issueList.filterValue

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.compose.material.ripple.PostedTasksRunnable
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.BaseBottomSheetDialogFragment2
import circlet.android.runtime.utils.initToolbar
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.absence.AbsenceFocusListener
import circlet.android.ui.chat.polls.BottomSheetShowListener
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.SelectionMode
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionContract.Action
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionContract.ViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentIssueFilterValueSelectionBinding

/**
 * Bottom sheet that picks the values of one issue filter: a search field over the filter's
 * values, one row per value, checked when selected.
 */
class IssueFilterValueSelectionFragment :
    BaseBottomSheetDialogFragment2<Action, ViewModel>(),
    IssueFilterValueSelectionContract.View {

    var binding: FragmentIssueFilterValueSelectionBinding? = null
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Set when the search text changes, so the next list that lands scrolls back to the top.
     */
    var queryChanged = false

    private var adapter: IssueFilterValueSelectionAdapter? = null

    /**
     * The binding is kept in a field because onViewCreated, bindViewModel and onDestroyView all
     * reach the views through it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val binding = FragmentIssueFilterValueSelectionBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Not null here, because onCreateView sets the binding before onViewCreated runs.
        val binding = binding!!
        binding.toolbarWithoutNavigation.secondaryToolbar.also {
            initToolbar(it)
            it.background = null
        }
        binding.toolbarWithoutNavigation.actionButton.also {
            it.text = getString(R.string.reset)
            it.setTextColorRes(R.color.chat_icon)
            it.setBackgroundResource(R.drawable.bgr_toolbar_button_borderless)
            it.setSingleClickListener { presenter?.executeAction(Action.ResetChanges) }
        }

        // The first callback runs when a row is checked and the second when it is unchecked; both
        // pass the row's element to the presenter.
        val adapter = IssueFilterValueSelectionAdapter(
            { presenter?.executeAction(Action.ElementSelected(it.element)) },
            { presenter?.executeAction(Action.ElementDeselected(it.element)) }
        )
        this.adapter = adapter
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Only downward scrolls count (dy > 0). With 40 rows, a last visible index of 35 or more
        // sends LoadMore, and every further scroll event that still meets the test sends it again.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks for the next page when the last rows come into view.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 5) {
                    presenter?.executeAction(Action.LoadMore)
                }
            }
        })

        binding.filterInput.inputView.onFocusChangeListener = AbsenceFocusListener(this, 3)
        binding.filterInput.setFilterUpdateListener { text ->
            queryChanged = true
            // A null text is sent as an empty string, so clearing the field sends an empty filter
            // instead of none.
            presenter?.executeAction(Action.UpdateFilter(text?.toString() ?: ""))
        }
    }

    /**
     * The argument keys must match those written in newInstance; a missing key fails at the !!,
     * and a mode string that names no SelectionMode constant makes valueOf throw.
     */
    override fun createPresenter() =
        IssueFilterValueSelectionPresenter(
            this,
            this::createNavigation,
            requireArguments().getString("projectId")!!,
            requireArguments().getString("filterId")!!,
            SelectionMode.valueOf(requireArguments().getString("mode")!!)
        )

    override fun bindViewModel(viewModel: ViewModel) {
        // After onDestroyView the binding is null, so later view models are dropped here.
        val binding = binding ?: return
        when (viewModel) {
            is ViewModel.Filter -> {
                binding.toolbarWithoutNavigation.subtitleText.text = viewModel.filterInfo.filterTitle
            }
            is ViewModel.SearchResults -> {
                // Selection is matched by title, not by element identity: if "Bug" is among the
                // selected elements, every row titled "Bug" is built as checked.
                val selectedTitles = viewModel.selectedElements.map { it.title }.toSet()
                val values = viewModel.elements.map {
                    IssueFilterValueSelectionContract.FilterValue(it, it.title in selectedTitles, viewModel.filterInfo.multiValued)
                }
                adapter?.submitList(values, PostedTasksRunnable(this, 18))
            }
            is ViewModel.ResetFilter -> {
                // Runs after a reset and empties the search field.
                binding.filterInput.setTextAndFocus("", false)
            }
            is ViewModel.Loading -> Unit
            is ViewModel.Closed -> dismiss()
            is ViewModel.Error -> {
                // On an error the sheet shows the message briefly and then closes, so the user is
                // not left with a broken list.
                Toast.makeText(requireContext(), viewModel.textRes, Toast.LENGTH_SHORT).show()
                dismiss()
            }
        }
    }

    /**
     * Dropping both references lets the destroyed view be freed and makes bindViewModel return
     * early from then on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(this, 3))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, in onCreate, because the dialog that uses it is created
        // later, in onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Circlet_ThemeOverlay_MaterialComponents_BottomSheetDialog)
        setHasOptionsMenu(true)
    }

    /**
     * Removes every item already in the shared options menu, so none of them shows while this
     * sheet is open.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    companion object {
        /**
         * The mode is stored under its enum name and read back with valueOf in createPresenter.
         */
        fun newInstance(filterId: String, projectId: String, mode: SelectionMode): IssueFilterValueSelectionFragment =
            IssueFilterValueSelectionFragment().apply {
                arguments = Bundle().apply {
                    putString("projectId", projectId)
                    putString("filterId", filterId)
                    putString("mode", mode.name)
                }
            }
    }
}
