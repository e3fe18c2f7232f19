/*
 * Shows a bottom-sheet dialog for editing the value of one custom-field issue filter, as text, as
 * a whole-number range or as a pair of yes/no checkboxes, and passes each edit to a presenter. The
 * presenter is built from the navigation arguments and sends view models back through
 * bindViewModel. Each bind reveals the input section for that view model and wires its listeners
 * to presenter actions. A Closed view model ends the dialog. The view binding exists only between
 * onCreateView and onDestroyView, and every `!!` access relies on that window.
 */
package circlet.android.ui.issue.issueList.filterValue

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs

import circlet.android.runtime.BaseBottomSheetDialogFragment2
import circlet.android.runtime.utils.configureRootView
import circlet.android.runtime.utils.initToolbar
import circlet.android.runtime.utils.show
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.chat.polls.BottomSheetShowListener
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.issue.IssueViewUtils
import circlet.android.ui.issue.customFields.CustomFieldsValidation
import circlet.android.ui.issue.issueList.AndroidIntCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.Action.IntRangeSelected
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.Action.ResetChanges
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.Action.StringFilterSelected
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.SelectionMode
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.ViewModel
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.ViewModel.BooleanPopup
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.ViewModel.Closed
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.ViewModel.IntPopup
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.ViewModel.StringPopup

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentIssueElementCustomSelectionDialogBinding
import com.jetbrains.space.databinding.IssueListFilterIntPopupBinding

class IssueFilterValueCustomSelectionFragment :
    BaseBottomSheetDialogFragment2<IssueFilterValueCustomSelectionContract.Action, ViewModel>(),
    IssueFilterValueCustomSelectionContract.View {
    /**
     * Read lazily from the fragment arguments, which either the navigation graph or newInstance
     * supplies.
     */
    private val args by navArgs<IssueFilterValueCustomSelectionFragmentArgs>()
    /**
     * Non-null only while the view exists; the `!!` dereferences below throw if they run before
     * onCreateView or after onDestroyView.
     */
    private var binding: FragmentIssueElementCustomSelectionDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Resizes the dialog window when the soft keyboard opens, so the text inputs stay in view
        // while typing.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val binding = FragmentIssueElementCustomSelectionDialogBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }


    override fun onStart() {
        super.onStart()
        // onStart runs after onCreateView, so the binding is already set here.
        binding!!.root.configureRootView(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.toolbarWithoutNavigation.secondaryToolbar.also {
            initToolbar(it)
            it.background = null
        }
        binding!!.toolbarWithoutNavigation.actionButton.also {
            it.text = getString(R.string.reset)
            it.setTextColorRes(R.color.chat_icon)
            it.setBackgroundResource(R.drawable.bgr_toolbar_button_borderless)
            // Reset only sends ResetChanges. The presenter works out the restored state and sends
            // it back through bindViewModel.
            it.setSingleClickListener { presenter?.executeAction(ResetChanges) }
        }
    }


    /**
     * The mode travels as a string; SelectionMode.valueOf throws IllegalArgumentException if it
     * does not name an existing constant.
     */
    override fun createPresenter() =
            IssueFilterValueCustomSelectionPresenter(
                this,
                this::createNavigation,
                args.projectId,
                args.filterId,
                SelectionMode.valueOf(args.mode)
            )

    /**
     * Runs once per view model from the presenter and may run several times. Each run sets fresh
     * listeners, and setOnDismissListener replaces any dismiss listener set by an earlier run.
     */
    override fun bindViewModel(viewModel: ViewModel) {
        when (viewModel) {
            is StringPopup -> {
                binding!!.toolbarWithoutNavigation.subtitleText.setText(viewModel.filterTitle)
                binding!!.toolbarWithoutNavigation.actionButton.isVisible = true
                val stringFilterVm = viewModel.filterVm
                binding!!.issueListFilterString.apply {
                    show()
                    setInputType(InputType.TYPE_CLASS_TEXT)
                    setTextAndFocus(viewModel.filter, true)
                    // Both the keyboard done action and dismissing the sheet send the field's
                    // current text, so leaving the sheet without pressing done still applies the
                    // edit.
                    setDoneActionListener {
                        presenter?.executeAction(StringFilterSelected(stringFilterVm, text))
                    }
                    dialog?.setOnDismissListener {
                        presenter?.executeAction(StringFilterSelected(stringFilterVm, text))
                    }
                    clearButtonVisible = false
                }
            }
            is IntPopup -> {
                binding!!.toolbarWithoutNavigation.subtitleText.setText(viewModel.filterTitle)
                binding!!.toolbarWithoutNavigation.actionButton.isVisible = true
                val intFilterVm = viewModel.filterVm
                // Validation is attached only when the filter allows several values, which this
                // code treats as a range.
                val isRange = intFilterVm.multiSelect
                val filterView = binding!!.issueListFilterInt
                filterView.root.show()
                // secondFilter holds the minimum and firstFilter the maximum, matching the
                // argument order in submitIntRange.
                val minView = filterView.secondFilter.inputView
                val minLayout = filterView.secondFilter.inputLayout
                filterView.secondFilter.apply {
                    // Only the minimum field is passed true in setTextAndFocus; the maximum field
                    // is passed false. A null bound is passed as null text.
                    setTextAndFocus(viewModel.min?.toString(), true)
                    clearButtonVisible = false
                }
                val maxView = filterView.firstFilter.inputView
                val maxLayout = filterView.firstFilter.inputLayout
                filterView.firstFilter.apply {
                    // Only the maximum field submits on the done action; the minimum field has no
                    // done listener.
                    setTextAndFocus(viewModel.max?.toString(), false)
                    setDoneActionListener {
                        submitIntRange(intFilterVm, filterView)
                    }
                    clearButtonVisible = false
                }
                if (isRange) {
                    // The text is parsed with toIntOrNull, so empty, non-numeric or
                    // out-of-Int-range input such as "abc" reaches validatePercentage as null. The
                    // failure callback is empty, so validation affects only what validateEditText
                    // shows and never blocks submitting.
                    filterView.secondFilter.setFilterUpdateListener {
                        IssueViewUtils.validateEditText(
                            minView,
                            minLayout,
                            { CustomFieldsValidation.validatePercentage(intFilterVm.customField, false, it?.toIntOrNull(), minView.context) },
                            {},
                            false
                        )
                    }
                    filterView.firstFilter.setFilterUpdateListener {
                        IssueViewUtils.validateEditText(
                            maxView,
                            maxLayout,
                            { CustomFieldsValidation.validatePercentage(intFilterVm.customField, false, it?.toIntOrNull(), maxView.context) },
                            {},
                            false
                        )
                    }
                }
                // The entered range is also submitted when the sheet is dismissed
                dialog?.setOnDismissListener {
                    submitIntRange(intFilterVm, filterView)
                }
            }
            is BooleanPopup -> {
                binding!!.toolbarWithoutNavigation.subtitleText.setText(viewModel.filterTitle)
                binding!!.toolbarWithoutNavigation.actionButton.isVisible = true
                val boolFilterVm = viewModel.filterVm
                binding!!.issueListFilterBool.apply {
                    root.show()
                    trueValue.isChecked = viewModel.trueSelected
                    falseValue.isChecked = viewModel.falseSelected

                    // One shared listener sends both checkbox states together, so the presenter
                    // always receives the full pair. For example, checking true while false is
                    // already checked sends (true, true), and unchecking both sends (false,
                    // false).
                    val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, _ ->
                        presenter?.executeAction(IssueFilterValueCustomSelectionContract.Action.BoolFilterSelected(boolFilterVm, trueValue.isChecked, falseValue.isChecked))
                    }

                    trueValue.setOnCheckedChangeListener(checkedChangeListener)
                    falseValue.setOnCheckedChangeListener(checkedChangeListener)
                }
            }
            is Closed -> {
                // Dismissing also runs any dismiss listener set by an earlier String or Int bind.
                dismiss()
            }
        }.let {}
    }

    /**
     * Builds IntRangeSelected as (minimum, maximum) from the two fields. For example, "5" and ""
     * give min 5 and max null; non-numeric text also gives null.
     */
    fun submitIntRange(intFilterVm: AndroidIntCustomFieldIssueFilterVm, filterView: IssueListFilterIntPopupBinding) {
        presenter?.executeAction(IntRangeSelected(intFilterVm, filterView.secondFilter.text?.toIntOrNull(), filterView.firstFilter.text?.toIntOrNull()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy while
        // it stays alive.
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast depends on the base class creating a BottomSheetDialog; any other dialog type
        // throws ClassCastException.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(
            BottomSheetShowListener(
                this,
                2
            )
        )
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog creates the dialog, which is why it is called
        // in onCreate.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.Circlet_ThemeOverlay_MaterialComponents_BottomSheetDialog
        )
        // Registering for menu callbacks lets onCreateOptionsMenu below clear the menu it
        // receives.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes every item already in the menu passed in, so no toolbar menu entries appear
        // while this fragment contributes to the menu.
        menu.clear()
    }

    companion object {
        /**
         * Builds the same arguments bundle that navArgs reads. The mode is stored by name so that
         * valueOf in createPresenter can turn it back into the SelectionMode.
         */
        fun newInstance(addedFilter: String, projectId: String, mode: SelectionMode): IssueFilterValueCustomSelectionFragment =
            IssueFilterValueCustomSelectionFragment().apply {
                arguments = IssueFilterValueCustomSelectionFragmentArgs(
                    projectId,
                    addedFilter,
                    mode.name
                ).toBundle()
            }
    }
}
