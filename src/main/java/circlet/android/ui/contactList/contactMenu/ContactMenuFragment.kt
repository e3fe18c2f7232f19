/*
 * Bottom-sheet dialog fragment that shows the contact menu. It inflates its layout and creates a
 * ContactMenuPresenter from itself, a navigation factory and the host activity. Each ViewModel the
 * presenter emits is rendered: MenuDialog shows its items, CloseMenu dismisses the sheet, and
 * ShareLink passes the link to the text-share helper.
 */
package circlet.android.ui.contactList.contactMenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.shareText
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R

class ContactMenuFragment : BaseBottomSheetDialogFragment<ContactMenuContract.Action, ContactMenuContract.ViewModel>(), ContactMenuContract.View {
    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // Resize mode makes the sheet shrink when the keyboard opens. The safe calls make this a
        // no-op when there is no dialog or window yet.
        bottomSheetDialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        return inflater.inflate(R.layout.fragment_chats_contact_menu, container, false)
    }

    override fun createPresenter(): BasePresenter<ContactMenuContract.Action, ContactMenuContract.ViewModel> = ContactMenuPresenter(
        this,
        this::createNavigation,
        requireActivity(),
    )

    override fun renderViewModel(state: ContactMenuContract.ViewModel) {
        // Each ViewModel subclass has its own branch.
        when (state) {
            is ContactMenuContract.ViewModel.MenuDialog -> showItems(state.elements)
            is ContactMenuContract.ViewModel.CloseMenu -> dismissSheet()
            is ContactMenuContract.ViewModel.ShareLink -> shareText(requireContext(), state.link)
        }
    }

}
