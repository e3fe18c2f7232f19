/*
 * Shows a bottom-sheet dialog that lists issue filters and hands the tapped filter's id back to
 * the screen that opened it. The filter ids, names and selected ids arrive as comma-separated
 * navigation arguments. createPresenter splits them and passes them to the presenter, which
 * answers with an Elements view model that bindViewModel renders into the list. Tapping a row
 * stores the id in the current back stack entry's saved state under "new_filter" and dismisses the
 * dialog.
 */
package circlet.android.ui.issue.issueList.filter

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.navArgs
import circlet.android.runtime.BaseBottomSheetDialogFragment2
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.initToolbar
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.chat.polls.BottomSheetShowListener
import circlet.android.ui.common.navigation.createNavigation
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentIssueFilterSelectionDialogBinding

class IssueFilterListFragment : BaseBottomSheetDialogFragment2<IssueFilterListContract.Action, IssueFilterListContract.ViewModel>(), IssueFilterListContract.View {

    private var binding: FragmentIssueFilterSelectionDialogBinding? = null
    private var adapter: IssueFilterSelectionAdapter? = null
    private val navArgs: IssueFilterListFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentIssueFilterSelectionDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding!!
        initToolbar(binding.toolbar.toolbar)
        binding.toolbar.subtitleText.setText(R.string.issue_filter)
        binding.toolbar.toolbar.setBackgroundResource(runtime.R.drawable.bottom_sheet_bg)
        // Only the first onViewCreated of this instance builds the adapter and attaches it to the
        // list.
        if (adapter == null) {
            adapter = IssueFilterSelectionAdapter { item ->
                // The dialog is no destination of its own: the screen that opened it is the current entry, whose result it reads.
                findNavController()
                    ?.currentBackStackEntry
                    ?.savedStateHandle
                    ?.set("new_filter", item.id)
                dismiss()
            }
            this.binding!!.filterList.adapter = adapter
            this.binding!!.filterList.setupRecyclerView()
        }
    }

    override fun createPresenter(): BasePresenter<IssueFilterListContract.Action, IssueFilterListContract.ViewModel> {
        // Ids and names are split on commas and paired by position. zip stops at the shorter list,
        // so ids "a,b,c" with names "A,B" give two filters, (a, A) and (b, B).
        return IssueFilterListPresenter(
            this,
            this::createNavigation,
            ArrayList(navArgs.filtersIds.split(',').zip(navArgs.filtersNames.split(','))),
            navArgs.selectedFiltersIds.split(','))
    }

    override fun bindViewModel(model: IssueFilterListContract.ViewModel) {
        when (model) {
            is IssueFilterListContract.ViewModel.ConnectivityViewProgress -> {}
            is IssueFilterListContract.ViewModel.Toast -> Toast.makeText(requireActivity(), model.msg, Toast.LENGTH_SHORT).show()
            is IssueFilterListContract.ViewModel.Elements -> {
                val items = model.items
                val isEmpty = items.isEmpty()
                // The empty-list text is set for every Elements model but shows only when the list
                // is empty, and the list and the hint are never visible together.
                binding!!.emptyStateHint.visibility = if (isEmpty) View.VISIBLE else View.GONE
                binding!!.message.setText(R.string.issue_empty_filter_list)
                binding!!.filterList.visibility = if (isEmpty) View.GONE else View.VISIBLE

                adapter?.submitList(items)
            }
            is IssueFilterListContract.ViewModel.Error -> {
                // An error replaces the hint text with the resource string and hides the list.
                val msg = getString(model.textRes)
                binding!!.message.text = msg
                binding!!.emptyStateHint.visibility = View.VISIBLE
                binding!!.filterList.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is needed for onCreateOptionsMenu to be called at all, and that is where the
        // inherited menu items are cleared.
        setHasOptionsMenu(true)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear() // clear global menu
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding once the view is gone. Every binding!! in bindViewModel therefore
        // needs view models to arrive between onCreateView and onDestroyView.
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(this, 1))
        return dialog
    }

    companion object {
        @JvmStatic
        fun newInstance(filterIds: String, filterNames: String, selectedIds: String): IssueFilterListFragment {
            val instance = IssueFilterListFragment()
            val args = Bundle()
            args.putString("filtersNames", filterNames)
            args.putString("filtersIds", filterIds)
            args.putString("selectedFiltersIds", selectedIds)

            instance.arguments = args
            return instance
        }
    }
}
