/*
 * Send-button callback that dispatches the payload-free SendMessage action to the fragment each
 * time it is invoked.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.SendMessage

internal class SendMessageButtonAction(private var fragment: MergeRequestChangesFragment) :
    () -> Unit {
    override operator fun invoke() {
        fragment.dispatchAction(SendMessage)
    }
}
