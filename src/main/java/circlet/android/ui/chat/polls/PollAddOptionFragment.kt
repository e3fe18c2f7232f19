/*
 * Shows a bottom sheet where the user types a new option for a poll. createPresenter hands the
 * presenter the pollVm field and the int array stored under the preselected key in the arguments.
 * The presenter then emits view models that renderViewModel turns into UI. Question builds a
 * header with a Send action, a spacer, a divider and an edit field prefilled with the question.
 * Send reads the field's text and dispatches NewOption. Finish dismisses the sheet. pollVm has to
 * be assigned before the presenter is created, because it is read only there.
 */
package circlet.android.ui.chat.polls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.m2.PollVM
import com.google.android.material.textfield.TextInputEditText
import com.jetbrains.space.R
import com.jetbrains.space.databinding.BottomSheetEditFieldContainerBinding

class PollAddOptionFragment : BaseBottomSheetDialogFragment<PollAddOptionContract.Action, PollAddOptionContract.ViewModel>(), PollAddOptionContract.View {

    /**
     * Read once in createPresenter. If it is still null then, the presenter emits Finish right
     * away and the sheet closes.
     */
    var pollVm: PollVM? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resizing the window for the soft keyboard keeps the edit field visible while typing. A
        // null dialog or window skips this.
        bottomSheetDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The binding is used only to inflate the layout and return its root.
        return BottomSheetEditFieldContainerBinding.bind(
            inflater.inflate(
                R.layout.bottom_sheet_edit_field_container,
                container,
                false
            )
        ).root
    }

    /**
     * The array under PRE_SELECTED_VARIANTS becomes pre. If the arguments or the key are missing,
     * an empty array is passed, so no toClick calls happen on send.
     */
    override fun createPresenter(): BasePresenter<PollAddOptionContract.Action, PollAddOptionContract.ViewModel> {
        return PollAddOptionPresenter(
            view = this,
            navigationFun = this::createNavigation,
            poll = pollVm,
            pre = arguments?.getIntArray(PRE_SELECTED_VARIANTS) ?: IntArray(0)
        )
    }

    override fun renderViewModel(viewModel: PollAddOptionContract.ViewModel) {
        when (viewModel) {
            PollAddOptionContract.ViewModel.Finish -> {
                this@PollAddOptionFragment.dismissSheet()
            }

            is PollAddOptionContract.ViewModel.Question -> {
                val title = getString(R.string.polls_add_option_title)
                val description = getString(R.string.polls_add_option_hint)
                // The Send handler looks up the edit text by R.id.poll_editText at click time. If
                // the view or its text is absent, no action is dispatched.
                val header = MenuItem.Header(
                    title = getString(R.string.polls_custom_option_title),
                    onAction = MenuItem.Header.Action(
                        R.string.send,
                        false,
                        true,
                        handler = {
                            bottomSheetDialog
                                ?.findViewById<TextInputEditText>(R.id.poll_editText)
                                ?.text
                                ?.toString()
                                ?.let { text ->
                                    dispatchAction(
                                        PollAddOptionContract.Action.NewOption(text)
                                    )
                                }
                        }
                    )
                )
                showItems(
                    items = listOf(
                        header,
                        MenuItem.VerticalSpace(
                            indentPx = resources.getDimensionPixelSize(R.dimen.menu_vertical_space_level_5),
                            bgColor = ContextCompat.getColor(requireContext(), R.color.defaultMessageBground_account_item)
                        ),
                        MenuItem.DividerWithoutSpaces(),
                        MenuItem.EditFieldWithTitles(
                            initialText = viewModel.question,
                            title = title,
                            subtitle = description,
                            hint = "",
                            textChangeListener = { text ->
                                header.titleViewProvider?.invoke()?.let {
                                    // The header's title view is enabled only while the field
                                    // holds text. For example, typing "A" enables it and clearing
                                    // the field disables it again. A null provider or view skips
                                    // the update.
                                    it.isEnabled = !text.isNullOrEmpty()
                                }
                            }
                        ),
                    ),
                    mode = BottomSheetView.Mode.HALF_OR_FULL_SCREEN,
                    firstValue = R.color.dialog_background_color,
                    secondValue = R.drawable.bottom_sheet_header
                )

            }
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {
        /**
         * Argument key for the int array that the presenter receives as pre.
         */
        private const val PRE_SELECTED_VARIANTS = "preselectedVariants"
    }
}
