/*
 * Renders the add and edit absence screen and turns user input into presenter actions. The
 * presenter is created with the absence id from the navigation arguments. From then on, widget
 * listeners call dispatchAction, and the presenter pushes ViewModel objects back through
 * renderViewModel, which has one branch per type. The view binding exists only between
 * onCreateView and onDestroyView, and renderViewModel drops messages while it is null. Buttons
 * stay hidden and inert until the presenter reports that loading has finished, and a successful
 * save or delete closes the screen.
 */
package circlet.android.ui.absence

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.absences.AlterAbsenceMode
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentAlterAbsenceBinding

class AlterAbsenceFragment : BaseFragment<AlterAbsenceContract.Action, AlterAbsenceContract.ViewModel>(), AlterAbsenceContract.View {

    /**
     * absenceId is null when adding and set when editing; the presenter picks its mode from that.
     */
    private val navArgs: AlterAbsenceFragmentArgs by navArgs()
    /**
     * Set in onCreateView and cleared in onDestroyView; code that runs only while the view exists
     * asserts it with !!.
     */
    private var viewBinding: FragmentAlterAbsenceBinding? = null
    /**
     * Created in onViewCreated; the safe call in the Reasons branch skips submission if it is not
     * set yet.
     */
    private var reasonAdapter: AbsenceReasonAdapter? = null
    /**
     * Last location text that passed validation; the validator's fixText puts it back when the
     * field holds an invalid entry.
     */
    private var selectedLocation: String = ""

    override fun createPresenter(): BasePresenter<AlterAbsenceContract.Action, AlterAbsenceContract.ViewModel> {
        return AlterAbsencePresenter(this, this::createNavigation, navArgs.absenceId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_alter_absence, container, false)
        viewBinding = FragmentAlterAbsenceBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding!!

        val toolbar = binding.toolbarLayout
        initToolbarDefaults(toolbar.toolbar, null)

        binding.reasons.layoutManager = LinearLayoutManager(requireContext())
        // Tapping a row sends its record id; the presenter updates the selection and sends back a
        // fresh Reasons list in which that row is flagged selected.
        reasonAdapter = AbsenceReasonAdapter(
            onItemClick = { item ->
                dispatchAction(item.record.id.let { AlterAbsenceContract.Action.SetReason(it) })
            }
        )
        binding.reasons.adapter = reasonAdapter
        binding.reasons.setupRecyclerView()

        binding.startDate.secondOption.setText(R.string.alter_absence_start_date)
        binding.endDate.secondOption.setText(R.string.alter_absence_end_date)

        binding.description.run {
            label.setText(R.string.description_label)
            inputEdit.setHint(R.string.new_document_folder_fragment_description_hint)
            // Every change sends the whole current text to the presenter, which stores it on its
            // view model. This includes text set by the Description branch of renderViewModel.
            inputEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString().orEmpty()
                    dispatchAction(AlterAbsenceContract.Action.SetDescription(text))
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }

        binding.location.run {
            label.setText(R.string.alter_absence_location_label)
            val textView = input
            textView.setHint(R.string.chooser_location)
            textView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
                override fun afterTextChanged(s: Editable?) {
                    // An empty location is accepted without consulting the validator
                    val isNotValidValue = !s.isNullOrEmpty() && !textView.validator.isValid(s)
                    // Add and save are disabled whenever the text is neither empty nor an exact,
                    // case-sensitive name from the list; with the list [Berlin], typing berlin
                    // disables both.
                    viewBinding!!.buttonAdd.isEnabled = !isNotValidValue
                    viewBinding!!.buttonSave.isEnabled = !isNotValidValue
                    if (!isNotValidValue) {
                        // Only accepted text is dispatched; the presenter maps it back to a
                        // location by name, so an empty or unknown name clears the selection.
                        selectedLocation = s?.toString().orEmpty()
                        dispatchAction(AlterAbsenceContract.Action.SetLocation(selectedLocation))
                    }
                }

            })
        }

    }

    /**
     * Toggles add, edit and save together; used when loading starts and ends, and again after a
     * failed save or delete so the user can retry.
     */
    fun setActionsEnabled(enabled: Boolean) {
        viewBinding!!.buttonAdd.isEnabled = enabled
        viewBinding!!.buttonEdit.isEnabled = enabled
        viewBinding!!.buttonSave.isEnabled = enabled
    }

    override fun renderViewModel(vm: AlterAbsenceContract.ViewModel) {
        val binding = viewBinding ?: return
        when (vm) {
            is AlterAbsenceContract.ViewModel.ConnectivityViewProgress -> {
                // While loading, the buttons are disabled and also given no-op listeners, so no
                // click can dispatch anything until the presenter reports that loading is over.
                if (vm.isLoading) {
                    binding.connectivityView.showProgress()
                    binding.controlsContainer.visibility = View.GONE
                    binding.buttonsContainer.visibility = View.GONE
                    setActionsEnabled(false)
                    binding.buttonAdd.setOnClickListener {}
                    binding.buttonEdit.setOnClickListener {}
                    binding.buttonSave.setOnClickListener {}
                } else {
                    binding.connectivityView.hideProgress()
                    binding.controlsContainer.visibility = View.VISIBLE
                    binding.buttonsContainer.visibility = View.VISIBLE
                    setActionsEnabled(true)
                    binding.buttonAdd.setOnClickListener(AlterAbsenceClickListener(this, 0))
                    // The edit button dispatches Delete rather than an edit action.
                    binding.buttonEdit.setOnClickListener(AlterAbsenceClickListener(this, 1))
                    binding.buttonSave.setOnClickListener(AlterAbsenceClickListener(this, 2))
                }
            }
            is AlterAbsenceContract.ViewModel.Reasons -> {
                // The whole list is replaced each time; the presenter sends it once selection or
                // list changes settle.
                reasonAdapter?.submitList(vm.items)
            }
            is AlterAbsenceContract.ViewModel.Available -> {
                binding.availableSwitch.run {
                    // The listener is cleared before isChecked is set so that applying the
                    // presenter's value does not echo back as a SetAvailable action; it is
                    // reattached afterwards for user toggles.
                    setOnCheckedChangeListener { _, _ -> }
                    isChecked = vm.value
                    setOnCheckedChangeListener { _, checked ->
                        dispatchAction(AlterAbsenceContract.Action.SetAvailable(checked))
                    }
                }
            }
            is AlterAbsenceContract.ViewModel.StartDate -> {
                binding.startDate.firstOption.run {
                    text = SpannableStringBuilder(vm.presentation)
                    // The listener is replaced on every StartDate message, so the picker always
                    // opens at the latest date.
                    setOnClickListener {
                        showStartDate(vm, this@AlterAbsenceFragment)
                    }
                }
            }
            is AlterAbsenceContract.ViewModel.EndDate -> {
                binding.endDate.firstOption.run {
                    text = SpannableStringBuilder(vm.presentation)
                    setOnClickListener {
                        showEndDate(vm, this@AlterAbsenceFragment)
                    }
                }
            }
            is AlterAbsenceContract.ViewModel.Description -> {
                binding.description.inputEdit.run {
                    // Assigning text fires the description watcher, so the same value is
                    // dispatched back as SetDescription.
                    text = SpannableStringBuilder(vm.value)
                }
            }
            is AlterAbsenceContract.ViewModel.Locations -> {
                val locations = vm.values
                val locationsSet = locations.toSet()
                // A new adapter is built for every Locations message, so suggestions always come
                // from the latest list.
                val adapter = LocationCompleteAdapter(requireContext(), locations)
                viewBinding!!.location.input.run {
                    threshold = 1
                    setAdapter(adapter)
                    // The validator is installed before the initial text is set. As a result, the
                    // location watcher checks that text against this list.
                    validator = object : AutoCompleteTextView.Validator {
                        override fun isValid(text: CharSequence?): Boolean {
                            val value = text.toString()
                            // Blank text or an exact, case-sensitive name from the list is valid.
                            return value.isBlank() || value in locationsSet
                        }

                        override fun fixText(invalidText: CharSequence?): CharSequence {
                            // Invalid text is replaced by the last accepted location, or by an
                            // empty string if none has been accepted yet.
                            return selectedLocation
                        }
                    }
                    setText(SpannableStringBuilder(vm.initial ?: ""))
                    setOnFocusChangeListener(AbsenceFocusListener(this))
                }
            }
            is AlterAbsenceContract.ViewModel.AlterAbsenceResult -> {
                // The message is shown only while the fragment has a context.
                context?.let { Toast.makeText(it, vm.message, Toast.LENGTH_SHORT).show() }
                if (vm.success) {
                    // Success closes the screen; if no nav controller is found, the screen stays
                    // open.
                    findNavController()?.popBackStack()
                } else {
                    setActionsEnabled(true)
                }
            }
            is AlterAbsenceContract.ViewModel.Mode -> {
                // Add mode reveals the add button and edit mode reveals the edit container; each
                // also sets the toolbar subtitle.
                when (vm.value) {
                    AlterAbsenceMode.ADD -> {
                        viewBinding!!.buttonAdd.visibility = View.VISIBLE
                        viewBinding!!.toolbarLayout.subtitleText.text = resources.getString(R.string.alter_absence_add_title)
                    }
                    AlterAbsenceMode.EDIT -> {
                        viewBinding!!.editContainer.visibility = View.VISIBLE
                        viewBinding!!.toolbarLayout.subtitleText.text = resources.getString(R.string.alter_absence_edit_title)
                    }
                }
            }
        }
    }

    /**
     * Opens the suggestion dropdown as soon as the empty location field gains focus, instead of
     * waiting for a typed character.
     */
    private class AbsenceFocusListener(private val textView: AutoCompleteTextView) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus && textView.text.isEmpty()) {
                textView.showDropDown()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the binding does not outlive the view; later renders then return early.
        viewBinding = null
    }

    internal companion object {

        /** The mode a shared click listener reads (see FragmentClickListener); 0 is the default. */
        @JvmField
        val DEFAULT_MODE = 0

        /**
         * Opens the calendar at the current start date and dispatches SetStartDate only if the
         * user confirms.
         */
        fun showStartDate(vm: AlterAbsenceContract.ViewModel.StartDate, fragment: AlterAbsenceFragment) {
            showCalendarDialog(
                date = vm.value,
                context = fragment.requireContext(),
                handler = {
                    fragment.dispatchAction(AlterAbsenceContract.Action.SetStartDate(it))
                }
            )
        }

        /**
         * Same flow as showStartDate, but for the end date and SetEndDate.
         */
        fun showEndDate(vm: AlterAbsenceContract.ViewModel.EndDate, fragment: AlterAbsenceFragment) {
            showCalendarDialog(
                date = vm.value,
                context = fragment.requireContext(),
                handler = {
                    fragment.dispatchAction(AlterAbsenceContract.Action.SetEndDate(it))
                }
            )
        }

    }

}
