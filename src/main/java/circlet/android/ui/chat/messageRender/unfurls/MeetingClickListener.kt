/*
 * Handles clicks on a meeting unfurl, where data and target are cast when the click happens, not
 * at construction. Kind 0 expects nullable MeetingData and a (String) -> Unit callback as target.
 * Any other kind expects a LeaveButton and the TextView whose context shows the dialog. A
 * mismatched pair of data and target fails with a cast error only when the view is clicked.
 */
package circlet.android.ui.chat.messageRender.unfurls

import android.view.View
import android.widget.TextView
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.showAlertDialog
import circlet.android.ui.chat.formatters.LeaveButton
import circlet.android.ui.chat.formatters.MeetingData
import com.jetbrains.space.R

// kind 0 opens the meeting link; any other kind leaves the meeting, asking for confirmation when required
class MeetingClickListener(private val data: Any?, private val kind: Int, private val target: Any?):
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val meeting = data as MeetingData?
                val onClick = target as ((url: String) -> Unit)
                // Nothing is called when the meeting data or its url is null.
                meeting?.url?.let { url -> onClick(url) }
            }

            else -> {
                val button = data as LeaveButton
                val view = target as TextView
                // An enabled button runs its action only from the dialog's positive button, and
                // cancel does nothing. A disabled button runs the action at once, without a
                // dialog.
                if (button.enabled) {
                    view.context.showAlertDialog(
                        title = view.context.getString(R.string.meeting_leave_dialog_title),
                        message = view.context.getString(R.string.meeting_leave_dialog_desc),
                        positiveButton = DialogButton(
                            text = view.context.getString(R.string.meeting_leave),
                            onClick = { button.action() }
                        ),
                        negativeButton = DialogButton(
                            text = view.context.getString(R.string.action_cancel),
                            onClick = {}
                        )
                    )
                } else {
                    button.action()
                }
            }
        }
    }
}
