/*
 * Taps flip the channel subscription by dispatching ChangeSubscription with the inverse of the
 * state captured at construction.
 */
package circlet.android.ui.chatInfo

import android.view.View

class SubscriptionToggleClickListener(
    private val fragment: ChannelInfoFragment,
    private val subscribed: Boolean
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dispatchAction(ChannelInfoContract.Action.ChangeSubscription(!subscribed))
    }
}
