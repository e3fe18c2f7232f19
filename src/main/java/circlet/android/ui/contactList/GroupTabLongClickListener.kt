/*
 * Opens a bottom-sheet menu when a contact-list group tab is long-pressed. The menu shows a header
 * with the group's title, a divider and a mark-as-read button. A hide-tab button is added only
 * when the tab's contract group is not home. Both actions run on the UI thread and receive the
 * fragment and the contact group.
 */
package circlet.android.ui.contactList

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.m2.contacts2.ContactGroup
import com.jetbrains.space.R

class GroupTabLongClickListener(
    private val contactGroup: ContactGroup,
    private val context: Context,
    private val fragment: ContactListFragment,
    private val group: ContactListContract.Group
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // listOfNotNull drops the null entry produced when group.isNotHome is false, so the home
        // tab's menu has three items instead of four.
        context.createBottomSheetDialog(
            listOfNotNull(
                MenuItem.Header(
                    title = contactGroup.title,
                    titleColorRes = R.color.white_p
                ),
                MenuItem.Divider(false),
                MenuItem.Button(
                    icon = AppCompatResources.getDrawable(context, R.drawable.ic_contact_list_mark_as_read_24),
                    title = fragment.getString(R.string.chat_menu_mark_as_read),
                    clickListener = ActionThread.UI to MarkContactAsReadAction(fragment, contactGroup)
                ),
                if (group.isNotHome) MenuItem.Button(
                    icon = AppCompatResources.getDrawable(context, R.drawable.ic_contact_list_hide_group_24),
                    title = fragment.getString(R.string.chat_menu_hide_tab),
                    clickListener = ActionThread.UI to HideTabAction(fragment, contactGroup)
                ) else null
            )
        )
        // Returning true marks the long press as consumed, so it is not also handled as a click.
        return true
    }

}
