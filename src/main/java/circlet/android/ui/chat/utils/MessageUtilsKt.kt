/*
 * Turns a chat channel item into the view-model data that a chat message row needs, with each step
 * narrowing the input. mapChannelItemRecord resolves the raw channel into a chat contact record
 * and converts the item to a model. mapMessage wraps that model in a message view model bound to
 * the channel's view model. mapMessageInternal then adds the helper objects and hands everything
 * to ChatFormatter. The caller's Lifetime and coroutine context are passed down the whole chain.
 * The file also has a small Fragment helper that builds icon-and-title menu buttons from
 * resources.
 */
package circlet.android.ui.chat.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.AbsencePermissionVmFactory
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.bookmarks.BookmarkMessageMenu
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.formatters.ChatFormatter
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2MessageVm
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.MessageDraft
import circlet.m2.channel.model
import circlet.m2.contacts2.toChatContactRef
import circlet.m2.message.M2MessageVMBase
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow

import kotlin.coroutines.coroutineContext

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.makeNested

import runtime.date.DateFormat
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Source

suspend fun mapChannelItemRecord(
    item: ChannelItemRecord,
    channel: M2ChannelRecord,
    currentUserVisibility: Property<Boolean>,
    messageMenu: BookmarkMessageMenu?,
    activity: FragmentActivity,
    fragment: Fragment,
    navigation: Navigation,
    userSession: UserSession,
    lifetime: Lifetime
): ChatContract.ChatMessageViewModel.Data {
    // The Ref is built from the channel's id and arena id with the workspace client's arena
    // manager. It is then resolved into a ChatContactRecord. Any failure in resolveOrThrow
    // propagates and stops the mapping before any view model is created.
    val channelRecord =
        Ref<M2ChannelRecord>(
            channel.id,
            channel.arenaId,
            userSession.workspace.client.arenaManager
        ).toChatContactRef(userSession.workspace).resolveOrThrow()
    val channelItem = item.model()
    return mapMessage(
        item = channelItem,
        channelRecord,
        currentUserVisibility,
        messageMenu,
        activity,
        fragment,
        navigation,
        userSession,
        lifetime
    )
}

suspend fun mapMessage(
    item: ChannelItemModel,
    channelRecord: ChatContactRecord,
    currentUserVisibility: Property<Boolean>,
    messageMenu: BookmarkMessageMenu?,
    activity: FragmentActivity,
    fragment: Fragment,
    navigation: Navigation,
    userSession: UserSession,
    lifetime: Lifetime
): ChatContract.ChatMessageViewModel.Data {
    val channelsVm = userSession.workspace.chat.channelsVm
    // The channel view model comes from the workspace-wide channels view model and is tied to the
    // caller's lifetime rather than a nested one.
    val channelVm = channelsVm.channel(lifetime, channelRecord)

    // The message view model gets its own lifetime nested inside the caller's, so ending the
    // caller's lifetime also ends it. Sending is allowed here and editing is not.
    val messageVm = M2MessageVm(
        lifetime = lifetime.makeNested(),
        channelVm = channelVm,
        message = item,
        canSend = true,
        false,
        false,
        false,
        false,
        null,
        emptyList(),
        null,
        canEdit = false
    )
    return mapMessageInternal(messageVm, currentUserVisibility, messageMenu, activity, fragment, navigation, userSession, lifetime)
}

/**
 * Accepts any M2MessageVMBase, so callers that already hold a message view model can skip the two
 * mappers above. The caller's coroutine context becomes the UI context for the wrapper, the
 * MessageUtils and the formatter, so this must run in the coroutine that should drive the UI.
 */
suspend fun mapMessageInternal(
    target: M2MessageVMBase,
    currentUserVisibility: Source<Boolean>,
    messageMenu: MessageMenus?,
    activity: FragmentActivity,
    fragment: Fragment,
    navigation: Navigation,
    userSession: UserSession,
    lifetime: Lifetime
): ChatContract.ChatMessageViewModel.Data {
    val aM2MessageVM = AM2MessageVm(target, coroutineContext, true, true, DateFormat.DATE_TIME_NON_BREAKING.formatter)
    val chatViewHandlers = ChatViewHandlers(activity)

    // No message is a thread root here. The draft is a fresh empty property; the
    // currentUserVisibility parameter only reaches the formatter.
    val messageUtils = MessageUtils(
        z = false,
        chatViewHandlers = chatViewHandlers,
        draft = PropertyImpl<MessageDraft?>(MessageDraft()),
        activity = activity,
        fragment = fragment,
        navigation = navigation,
        userSession = userSession,
        coroutineContext = coroutineContext,
        lifetime = lifetime,
        isThreadRoot = { false },
        actions = null,
        menus0 = messageMenu
    )
    val appContext = activity.applicationContext

    // There is no chat cache and the forward diff starts as an empty string. Permissions come from
    // an AbsencePermissionVmFactory built for the same workspace as the session.
    return ChatFormatter.getMessageViewModel(
        message = aM2MessageVM,
        applicationContext = appContext,
        forwardDiff = PropertyImpl(""),
        lifetime = lifetime,
        uiContext = coroutineContext,
        messageUtils = messageUtils,
        rawPermissionProvider = AbsencePermissionVmFactory(userSession.workspace),
        session = userSession,
        client = userSession.workspace.client,
        chatCache = null,
        currentUserVisibility = currentUserVisibility
    )
}

/**
 * Both the drawable and the string are looked up through the fragment, so it must be attached to a
 * context when this is called. The action pair is passed through unchanged as the button's click
 * listener.
 */
fun Fragment.createMenuButton(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    action: Pair<ActionThread, () -> Unit>
): MenuItem.Button {
    return MenuItem.Button(
        icon = ContextCompat.getDrawable(requireContext(), icon),
        title = getString(title),
        clickListener = action
    )
}
