/*
 * Opens one of two dialogs when a dashboard status view is tapped, chosen by the type given at
 * construction. TYPE_CHANGE_STATUS shows a bottom sheet for editing the custom status text, and
 * its remove control is wired to changeCustomName. Any other type shows a list of clear-in
 * options, and the picked option is passed to changeTillTimeAction. Both branches cast the view
 * model to UserStatus.Custom, so it must be that kind or the click throws ClassCastException.
 */
package circlet.android.ui.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import circlet.android.runtime.utils.CustomFieldRemoveListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewChangeStatusNameBinding

class DashboardStatusClickListener(private val fragment: DashboardFragment, private val viewModel: DashboardContract.ViewModel, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            TYPE_CHANGE_STATUS -> {
                val userStatus = viewModel as DashboardContract.ViewModel.UserStatus
                val currentStatus = userStatus.eventTitle
                val customStatus = viewModel as DashboardContract.ViewModel.UserStatus.Custom
                val binding = ViewChangeStatusNameBinding.inflate(LayoutInflater.from(fragment.requireContext()))
                val dialog = BottomSheetDialog(fragment.requireContext(), R.style.FullscreenDialogStyle)
                dialog.setContentView(binding.root)
                // Asks for the keyboard to be visible as the sheet opens, so with the focus
                // request below the user can type right away.
                dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                binding.etNewName.setText(currentStatus)
                binding.ivRemove.setOnClickListener(
                    CustomFieldRemoveListener(
                        8,
                        customStatus.changeCustomName,
                        binding,
                        dialog
                    )
                )
                binding.etNewName.requestFocus()
                dialog.show()
            }

            else -> {
                val customStatus = viewModel as DashboardContract.ViewModel.UserStatus.Custom
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setTitle(fragment.getString(R.string.dashboard_clear_in))
                // Labels and offsetList come from the same list, so the index of a tapped label,
                // say 1, selects offsetList[1] and its time.
                val timeConstraintOptions = customStatus.timeConstraintOptions.map { (label, _) -> label }.toTypedArray()
                val offsetList = customStatus.timeConstraintOptions
                val timeOptionsDialogClickListener = TimeConstraintClickListener(offsetList, customStatus.changeTillTimeAction)
                builder.setItems(timeConstraintOptions, timeOptionsDialogClickListener)
                val dialog = builder.create()
                dialog.show()
            }
        }
    }

    companion object {
        const val TYPE_CHANGE_STATUS = 0
    }
}
