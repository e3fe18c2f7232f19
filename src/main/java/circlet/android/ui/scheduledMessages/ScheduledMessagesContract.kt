/*
 * Declares the types exchanged between the scheduled messages screen and its presenter: view
 * models pushed to the view for the header, the message list and connectivity progress, and the
 * per-row ScheduledMessage data the adapter binds.
 */
package circlet.android.ui.scheduledMessages

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.ChatContract
import circlet.m2.ui.ChatIcon
import libraries.coroutines.extra.Lifetime

interface ScheduledMessagesContract {
    abstract class Action : ArchAction

    /**
     * Each subclass is a separate kind of update for the view: channel header, full message list,
     * or loading state.
     */
    abstract class ViewModel : ArchViewModel {
        data class Header(
            val lifetime: Lifetime,
            val imageLoader: ImageLoader,
            val channelName: CharSequence,
            val chatIcon: ChatIcon
        ) : ViewModel()

        data class ScheduledMessageList(val items: List<ScheduledMessage>) : ViewModel()

        data class ConnectivityViewProgress(
            val isLoading: Boolean,
            val groupId: String? = null
        ) : ViewModel()
    }

    /**
     * contactKey has no default and must always be given, even as null; the other contact fields
     * default to null.
     */
    data class ScheduledMessage(
        val msg: ChatContract.ChatMessageViewModel.Data,
        val contactPrefix: String? = null,
        val contactName: String? = null,
        val contactKey: String?,
        val privateContact: Boolean? = null,
        val chatIcon: Int? = null,
    )

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>
}
