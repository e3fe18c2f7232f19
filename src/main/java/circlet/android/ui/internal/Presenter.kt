/*
 * Builds one fixed chat message view model when the view subscribes, and registers it so the view
 * can draw a single message. onSubscribe first makes a markdown parser and a text renderer from
 * the session's image loader and renders a meeting link into message content. It then wraps
 * constant attachment lists, one meeting unfurl, tags and click listeners into
 * ChatMessageViewModel.Data. Every reactive slot holds an immutable or PropertyImpl value that
 * nothing updates afterwards, so the shown message never changes. Both Data and the Show view
 * model read presenterContext during onSubscribe, so it must be set before subscription.
 */
package circlet.android.ui.internal

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.chats.DiscussionInfo
import circlet.android.domain.chats.MessageSenderIcon
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.toAndroidUiProperty
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.formatters.JoinButton
import circlet.android.ui.chat.formatters.MeetingData
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListItem
import circlet.android.ui.chat.messageRender.common.adapters.ImageInMessage
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.markdown.MarkdownParserFactory
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.FileAttachment
import circlet.client.api.VideoAttachment
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.date.formatDateOnly
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.immutable

// Shows a single sample chat message with a meeting unfurl.
class Presenter(view: UnfurlsUiContract.View,
                navigationFactory: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
                private val activity: FragmentActivity)
    : BasePresenter<UnfurlsUiContract.Action, UnfurlsUiContract.ViewModel>(view, navigationFactory, null) {

    /**
     * The body is empty, so actions from the view change nothing on screen.
     */
    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, nav: Navigation, action: UnfurlsUiContract.Action) {
    }

    /**
     * Runs once per subscription and passes the given lifetime to the parser, the renderer
     * factory, the unfurl, the avatar item and every toAndroidUiProperty wrapper, so they all
     * share one lifetime.
     */
    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, ws: PropertyImpl<ActiveWorkspaceAccess?>, nav: Navigation) {
        // Uses the same lifetime, activity, navigation and image loader as the factory below, so
        // both parts of the renderer have the same context.
        val mdParser = MarkdownParser(lifetime, activity, nav, emptyList(), session.imageLoader, true)
        // The renderer combines the parser above with a factory that also receives the session's
        // workspace.
        val renderer = ChatMessagesTextRender(
            mdParser,
            MarkdownParserFactory(lifetime, activity, nav, session.imageLoader, session.workspace, 55)
        )
        // The result becomes the Text custom content near the end of Data, so this meeting link is
        // the message's visible body. The "id" key is the same id given to Data.
        val content = renderer.renderCached("id", "https://workspace.example/meetings/4ZV5xp39LklF?date=2021-07-26", true, null, emptyList())
        // Arguments are positional and must match the Data constructor order. The date is
        // formatted from epoch millisecond 0, so it does not depend on the current time. The
        // unfurl list is the only non-empty list: it holds one Meeting with one person avatar, a
        // JoinButton built from null and false, and a null final source. A long click returns
        // true, and an unfurl click shows a short toast with the clicked url. presenterContext!!
        // throws here if the context is null.
        val data = ChatContract.ChatMessageViewModel.Data(
            "id",
            "temp-id",
            false,
            formatDateOnly(0L, null),
            ChatContract.MessageCommonContent(
                immutable(mutableListOf<VideoAttachment>()).toAndroidUiProperty(lifetime),
                immutable(mutableListOf<FileAttachment>()).toAndroidUiProperty(lifetime),
                immutable(mutableListOf<ImageInMessage>()).toAndroidUiProperty(lifetime),
                PropertyImpl(mutableListOf<UnfurlInMessage>(
                    UnfurlInMessage.Meeting(
                        "id", lifetime,
                        AndroidUiSource(PropertyImpl(MeetingData(
                            "url",
                            "Standup",
                            "Alex",
                            "06:00",
                            "Every day",
                            "Morning sync",
                            listOf(
                                "Amsterdam", "Berlin",
                            ),
                            "msg-stat",
                            AndroidUiSource(PropertyImpl((listOf(
                                AvatarListItem.PersonIcon("id", lifetime,
                                    bob.toMemberProfile(), session.imageLoader),
                            ) as List<AvatarListItem>))),
                            AndroidUiSource(PropertyImpl(JoinButton(null, false))),
                            AndroidUiSource(PropertyImpl(null)),
                        )))
                    )
                )).toAndroidUiProperty(lifetime),
                AndroidUiSource(PropertyImpl(emptyList())),
                AndroidUiSource(PropertyImpl(emptyList())),
                ChatContract.SenderInfoViewModel(false, "title", MessageSenderIcon.Default),
                null,
                AndroidUiSource(PropertyImpl("")),
                ChatContract.Tags(
                    pinned = false,
                    todo = ChatContract.TodoTagState.NONE,
                    issues = AndroidUiSource<List<ChatContract.IssueTag>>(PropertyImpl(emptyList())),
                    discussionStatus = AndroidUiSource<DiscussionInfo>(PropertyImpl<DiscussionInfo?>(null)),
                    draft = false,
                    savedMessageTags = AndroidUiSource<List<ChatContract.SavedMessageTag>>(PropertyImpl(emptyList())),
                ),
                null,
                false,
                false,
                false,
                false,
                false,
                session.imageLoader,
                ChatContract.MessageClickListeners(
                    onMessageLongClickListener = { true },
                    onUnfurlClickListener = { url -> Toast.makeText(activity, "Open unfurl: $url", Toast.LENGTH_SHORT).show() },
                ),
                false,
                ChatContract.MessageStatus.DEFAULT
            ),
            ChatContract.MessageCustomContent.Text(content, false),
            AndroidUiSource(PropertyImpl(null)),
            AndroidUiSource(PropertyImpl("")),
            emptyList(),
            lifetime,
            presenterContext!!
        )

        // Calls presenterContext!! and throws if the presenter has no context at this point, so
        // it must only be subscribed while attached.
        registerViewModel(
            UnfurlsUiContract.ViewModel.Show(data, lifetime, presenterContext!!)
        )
    }
}
