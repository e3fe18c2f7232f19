/*
 * Declares the messages exchanged between the channel info presenter and its view. ViewModel
 * values go from presenter to view, and Action values go back. ViewModel mixes commands such as
 * Finish, ShowToast and LeavingConfirmation with states for the header, menu, counts,
 * notifications and linked issue or review. Several states come in pairs where one variant stands
 * for the absent case: PinnedMessages and HidePinnedMessages, SubscribersCount and NoSubscribers,
 * ChannelMediaCount and NoChannelMedia, and Subscription and Unsubscribable. Presenter and View
 * only bind these two sealed hierarchies to the generic ArchPresenter and ArchView interfaces.
 */
package circlet.android.ui.chatInfo

import android.text.Spanned
import androidx.annotation.StringRes
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewRecord
import circlet.m2.ui.ChatIcon
import libraries.coroutines.extra.Lifetime

interface ChannelInfoContract {

    sealed class ViewModel : ArchViewModel {
        object Finish : ViewModel()
        object FinishAndGoToTheRootScreen : ViewModel()

        data class ShowToast(@StringRes val textRes: Int) : ViewModel()
        object HidePinnedMessages : ViewModel()

        data class PinnedMessages(val count: Int) : ViewModel()
        object LeavingConfirmation : ViewModel()
        object NoSubscribers : ViewModel()

        data class SubscribersCount(val value: Int) : ViewModel()

        data class ReviewersCount(val value: Int) : ViewModel()


        data class Header(
            val lifetime: Lifetime,
            val name: String,
            val description: Spanned,
            val parser: MarkdownParser,
            val chatIcon: ChatIcon,
            val canEdit: Boolean,
            val isPrivateChannel: Boolean,
            val imageLoader: ImageLoader,
            val me: TD_MemberProfile
        ) : ViewModel()

        data class Notifications(val description: String) : ViewModel()

        data class Menu(
            val channelName: String,
            val shareLink: String?,
            val isFavorite: Boolean,
            val canEditChannel: Boolean,
            val channelArchived: Boolean,
            val isProtected: Boolean
        ) : ViewModel()

        data class EnableInviteMenu(val channelName: String) : ViewModel()

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        /**
         * Both ids are null when the chat's content is not a resolvable issue, and projectId alone
         * is null when the issue has no project reference.
         */
        data class IssueInfo(val issueId: String?, val projectId: String?) : ViewModel()

        data class CodeReviewDetailsInfo(
            val channelId: String?,
            val isMergeRequest: Boolean,
            val review: CodeReviewRecord?,
            val isOpen: Boolean
        ) : ViewModel()

        /**
         * The presenter publishes null before it requests the count and publishes the fetched
         * number afterwards.
         */
        data class ChannelMediaCount(val value: Int?) : ViewModel()

        object NoChannelMedia : ViewModel()

        data class Subscription(val subscribed: Boolean) : ViewModel()

        object Unsubscribable : ViewModel()

    }

    sealed class Action : ArchAction {
        object ConfirmedLeaving : Action()
        object ArchiveChannel : Action()
        object UnArchiveChannel : Action()
        object DeleteChannel : Action()
        object AddToFavorites : Action()
        object RemoveFromFavorites : Action()
        data class ChangeSubscription(val subscribe: Boolean) : Action()
        /**
         * Carries the whole details state back to the presenter, but only its channelId is used,
         * and a null channelId opens nothing.
         */
        data class OpenCodeReviewDetails(val info: ViewModel.CodeReviewDetailsInfo) : Action()
        /**
         * Unlike IssueInfo, both ids are non-null here, so the sender must have both before it
         * builds this action.
         */
        data class OpenIssue(val issueId: String, val projectId: String) : Action()
    }

    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>
}
