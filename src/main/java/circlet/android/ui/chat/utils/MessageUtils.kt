/*
 * Builds the shared helpers a chat screen uses to render and act on messages: a code syntax
 * highlighter, a Markdown message renderer, the message menus and an actions listener. Properties
 * initialize in declaration order, so the renderer exists before the default menus are built, and
 * the menus exist before the actions listener that receives them.
 */
package circlet.android.ui.chat.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.R
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.ImageDownloader
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.codeblock.SyntaxHighlighter
import circlet.android.ui.common.EmojiSize
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.markdown.MarkdownParserFactory
import circlet.android.ui.common.markdown.MentionDetectorImpl
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.impl.toCodeViewService
import circlet.m2.channel.MessageDraft
import circlet.m2.message.M2MessageVMBase
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty

/**
 * The flag z is passed unchanged to both MessageMenusImpl and the actions listener. When menus0 is
 * non-null, it replaces the default menus, and actions, chatViewHandlers and draft then go only to
 * the listener.
 */
class MessageUtils(
    z: Boolean,
    chatViewHandlers: ChatViewHandlers,
    private val draft: MutableProperty<MessageDraft?>,
    activity: FragmentActivity,
    fragment: Fragment,
    internal val navigation: Navigation,
    private val userSession: UserSession,
    private val coroutineContext: CoroutineContext,
    private val lifetime: Lifetime,
    private val isThreadRoot: (message: M2MessageVMBase) -> Boolean,
    actions: MessageActions?,
    private val menus0: MessageMenus?
) {
    /**
     * Passes null for menus0, so menus always falls back to a new MessageMenusImpl.
     */
    constructor(
        z: Boolean,
        chatViewHandlers: ChatViewHandlers,
        draft: MutableProperty<MessageDraft?>,
        activity: FragmentActivity,
        fragment: Fragment,
        navigation: Navigation,
        userSession: UserSession,
        coroutineContext: CoroutineContext,
        lifetime: Lifetime,
        isThreadRoot: (message: M2MessageVMBase) -> Boolean,
        actions: MessageActions?
    ) : this(z, chatViewHandlers, draft, activity, fragment, navigation, userSession, coroutineContext, lifetime, isThreadRoot, actions, null)

    /**
     * Fixed English locale, so month abbreviations do not follow the device language.
     */
    private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
    /**
     * The highlighter uses the code view service of the session workspace's API client.
     */
    internal val syntaxHighlighter = SyntaxHighlighter(userSession.workspace.client.apiService.toCodeViewService())
    /**
     * The parser and the parser factory share the workspace lifetime rather than this object's
     * lifetime, and both read the same two emoji dimensions: inline size first, block size second.
     * Only the parser gets empty pre-plugins, default heading multipliers and a mention detector.
     */
    internal val chatTextRender = ChatMessagesTextRender(
        parser = MarkdownParser(
            lifetime = userSession.workspace.lifetime,
            context = activity,
            navigation = navigation,
            prePlugins = emptyList(),
            imageLoader = userSession.imageLoader,
            emojiSize = EmojiSize(
                activity.resources.getDimensionPixelSize(R.dimen.markdown_emoji_inline_size),
                activity.resources.getDimensionPixelSize(R.dimen.markdown_emoji_block_size)
            ),
            headingMultipliers = MarkdownParser.defaultHeadingMultipliers,
            mentionDetector = MentionDetectorImpl(userSession.workspace)
        ),
        parserFactory = MarkdownParserFactory(
            lifetime = userSession.workspace.lifetime,
            context = activity,
            navigation = navigation,
            imageLoader = userSession.imageLoader,
            workspace = userSession.workspace,
            emojiSize = EmojiSize(
                activity.resources.getDimensionPixelSize(R.dimen.markdown_emoji_inline_size),
                activity.resources.getDimensionPixelSize(R.dimen.markdown_emoji_block_size)
            )
        )
    )
    /**
     * Must stay below chatTextRender, since MessageMenusImpl receives it and a property declared
     * later would still be null here.
     */
    val menus: MessageMenus = menus0 ?: MessageMenusImpl(activity, fragment, navigation, chatTextRender, userSession, lifetime, coroutineContext, actions, chatViewHandlers, draft, z)

    /**
     * Declared after menus, so the listener gets the resolved menus, whether supplied or default.
     * A new ImageDownloader is built from this object's lifetime, and the lambda forwards each
     * message to isThreadRoot.
     */
    val actionsListener = ActionsListenerUtils.createActionsListener(
        activity,
        fragment,
        userSession,
        ImageDownloader(lifetime, userSession.endpoint, userSession.workspace.client, activity),
        chatViewHandlers,
        menus,
        navigation,
        coroutineContext,
        { isThreadRoot(it) },
        lifetime,
        z
    )
}
