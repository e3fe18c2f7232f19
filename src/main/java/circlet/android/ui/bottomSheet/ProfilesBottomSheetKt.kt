package circlet.android.ui.bottomSheet

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.list.ProfilesSource
import circlet.android.ui.contactList.ContactListAdapter
import circlet.android.ui.contactList.ContactListContract

/**
 * Opens a searchable sheet of the organization's members. Members whose ids are in [selectedIds]
 * are already chosen and are not offered again; picking a member closes the sheet and hands its
 * item to [onPick].
 */
fun showProfiles(
    fragment: Fragment,
    selectedIds: List<String>,
    onPick: (ContactListContract.ContactListItem.Data) -> Unit
) {
    fragment.showBottomSheetForFragment(
        { dialog ->
            listOf(
                MenuItem.ListItem(
                    source = { _, _ -> ProfilesSource(selectedIds) },
                    adapter = { _, session, _ ->
                        // The sheet's list only binds rows through RecyclerView's own calls, so the
                        // adapter's own view-holder type is erased here.
                        ContactListAdapter(null, session.imageLoader, { _, _, item ->
                            dialog.dismiss()
                            onPick(item)
                        }) as ListAdapter<ContactListContract.ContactListItem, RecyclerView.ViewHolder>
                    }
                )
            )
        },
        BottomSheetView.Mode.HALF_OR_FULL_SCREEN
    )
}
