/*
 * Updates the message's unfurls list. It is shown only when the list is non-empty and keepVisible
 * is false, so keepVisible true always hides it. Items that are not UnfurlInMessage are dropped,
 * and an adapter of another type is skipped.
 */
package circlet.android.ui.chat.messageRender.common

import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage
import android.view.View
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlsInMessageAdapter

internal class UnfurlsUpdate(val view: ChatMessageView, val keepVisible: Boolean) : (List<*>) -> Unit {
    override fun invoke(unfurls: List<*>) {
        view.binding.unfurlsRecyclerView.visibility = if (unfurls.isNotEmpty() && !keepVisible) View.VISIBLE else View.GONE
        (view.binding.unfurlsRecyclerView.adapter as? UnfurlsInMessageAdapter)?.submitList(unfurls.filterIsInstance<UnfurlInMessage>())
    }
}
