/*
 * Turns chat push payloads into Android messaging notifications, one per chat, and keeps them in
 * step with which chat screen is open and which chats were read elsewhere. onChatMessagePosted
 * does the main work. It drops the push if the chat is on screen and pulls earlier messages out of
 * the chat's active notification. It then resolves the sender icon (reused, loaded through a
 * token-refreshing loader, or a drawn placeholder), builds a MessagingStyle and a deep-link
 * intent, checks the stored marked-as-read time, posts the notification and warms the channel in
 * the background. onChatVisible, onChatHidden and onChatChannelRead run on the workspace daemon to
 * update openedChatId or cancel notifications. Posting and cancelling share one identity: the tag
 * "chats.messages" plus the hash of the chat key.
 */
package circlet.android.domain.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import androidx.navigation.NavDeepLinkBuilder
import circlet.android.app.AppSettings
import circlet.android.app.Endpoint
import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.domain.chats.ChannelWarmerFactory
import circlet.android.domain.workspace.RequiredWorkspace
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.domain.workspace.WorkspacesDaemon
import circlet.android.domain.workspace.createWorkspaceConfiguration
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.utils.createDeepLinkPendingIntent
import circlet.android.runtime.utils.images.internal.drawToBitmap
import circlet.android.ui.chat.ChatFragmentArgs
import circlet.android.ui.members.widgets.usernamePlaceholder
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellFragmentArgs
import circlet.client.api.impl.createSettings
import circlet.client.api.push.PushChatChannelReadPayload
import circlet.client.api.push.PushChatMessagePostedPayload
import circlet.client.api.push.PushNotificationInfo
import circlet.common.settings.PushNotificationsPlatform
import circlet.m2.ChatVm
import circlet.platform.api.KDateTime
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.refreshableToken
import circlet.platform.api.toEpochMillis
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import circlet.workspaces.Workspace
import com.jetbrains.space.R
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.stringUtils.whitespaceRegex

class PushAccess(
    private val context: Context,
    private val workspacesDaemon: WorkspacesDaemon,
    private val workspace: Workspace
) {
    /**
     * The framework manager is used to read active notifications; the compat manager is used to
     * post and cancel them.
     */
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notificationManagerCompat = NotificationManagerCompat.from(context)

    /**
     * Written only from daemon jobs in onChatVisible and onChatHidden, and read by
     * onChatMessagePosted to suppress pushes for the chat on screen.
     */
    var openedChatId: String? = null
        private set

    /**
     * On Android 8 and later a notification must name an existing channel, so "chats.messages" is
     * created here before any notify call; the builder in onChatMessagePosted passes the same id.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.notifications_messages_channel_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel("chats.messages", name, importance)
            channel.description = context.getString(R.string.notifications_messages_channel_description)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun cancelChatNotifications(chatId: String) {
        logger.info("Notifications: Marking notifications as shown for chatId: $chatId")
        // Uses the same id as notify in onChatMessagePosted, chat key hash under the same tag, so
        // one cancel removes the whole merged conversation.
        val notificationId = chatId.hashCode()
        notificationManagerCompat.cancel("chats.messages", notificationId)
    }

    /**
     * Each push rebuilds the chat's notification from scratch and replaces the old one under the
     * same tag and id. Messages already shown are carried over through the old notification's
     * MessagingStyle rather than kept in this class.
     */
    suspend fun onChatMessagePosted(
        lt: Lifetime,
        vm: ChatVm?,
        pushConfig: PushNotificationInfo,
        wsServerInfo: WorkspaceInfo,
        payload: PushChatMessagePostedPayload
    ) {
        val channelId = payload.contactKey
        logger.info("Notifications: Received new push notification for organization ${payload.orgId}. ChatId = $channelId, pushId = ${payload.pushId}, timestamp = ${payload.timestamp}")

        // Checked before any icon loading or token work, so a push for the open chat costs nothing
        // beyond the log line.
        if (openedChatId == channelId) {
            logger.info("Notifications: Skipping push notification: screen for this chatId is already opened")
            return
        }

        val notification: ChatMessageNotification = ChatMessageNotification(pushConfig, payload)

        fun findActiveNotification(): Notification? {
            // Matches on id only, the chat key hash, taking the first active notification with
            // that id.
            val groupNotificationId = payload.contactKey.hashCode()
            return notificationManager.activeNotifications.firstOrNull { it.id == groupNotificationId }?.notification
        }

        val previousNotification = findActiveNotification()

        // With no earlier notification, or one whose style is not MessagingStyle, the list is
        // empty and the new notification shows just the incoming message.
        fun extractMessages(): List<NotificationCompat.MessagingStyle.Message> {
            val style = previousNotification?.let { oldNotification ->
                logger.info("Notifications: Found previous messages for this channel")
                val style = NotificationCompat.Style.extractStyleFromNotification(oldNotification)
                (style as? NotificationCompat.MessagingStyle)?.messages
            }
            return style ?: emptyList()
        }

        val previousMessages: List<NotificationCompat.MessagingStyle.Message> = extractMessages()

        val endpoint = Endpoint(wsServerInfo.serverUrl)
        val managerHost = object : WorkspaceManagerHost() {
            override fun handleResult(status: String?, message: String?) {
                logger.error("Failed to get token for loading image in push notification: status: $status, message: $message")
            }
        }
        // Without a logged-in workspace there is no token for loading images, so the push is
        // dropped and nothing is shown.
        val loggedWorkspaceInfo = wsServerInfo.loggedWorkspaceInfo ?: return
        val parcelableTokenInfo = loggedWorkspaceInfo.tokenInfo
        val tokenInfo = TokenInfo(
            parcelableTokenInfo.accessToken,
            parcelableTokenInfo.expires?.let { KDateTime(it) },
            parcelableTokenInfo.refreshToken,
            parcelableTokenInfo.logoutUrl
        )
        // A new code verifier is generated on every push to build the configuration that the
        // refresh callback hands to the manager host.
        val codeVerifier = WorkspaceConfiguration.CodeVerifier.generate()
        val wsConfig = createWorkspaceConfiguration(endpoint.baseUrl, codeVerifier)
        // The icon loader uses this token; when it needs refreshing the lambda goes through
        // managerHost, whose handleResult override only logs.
        val workspaceRefreshToken = refreshableToken(tokenInfo) { loadedTokenInfo ->
            managerHost.refreshToken(loadedTokenInfo, wsConfig)
        }
        val iconLoader = PushIconLoader(context, endpoint, workspaceRefreshToken)

        fun findPreviousMessage(): NotificationCompat.MessagingStyle.Message? {
            // Senders are matched by authorKey, falling back to the author name. This must stay in
            // step with the Person key set in createSenderPerson, or earlier icons are never
            // reused.
            val senderKey = notification.payload.authorKey ?: notification.payload.author
            return previousMessages.firstOrNull { it.person?.key == senderKey }
        }

        val previousMessage = findPreviousMessage()

        // Reuse the icon of the sender's earlier message, otherwise load it
        val senderIcon: IconCompat? = previousMessage?.person?.icon
            ?: iconLoader.loadIcon(notification.payload.authorPictureId)

        // The key set here is what findPreviousMessage matches on the next push for this chat. If
        // an icon is found, it is used. Otherwise an initials placeholder is drawn at
        // push_notification_icon_size.
        fun createSenderPerson(icon: IconCompat?): Person {
            val senderPayload = notification.payload
            val builder = Person.Builder()
                .setKey(senderPayload.authorKey ?: senderPayload.author)
                .setName(senderPayload.author)

            if (icon != null) {
                builder.setIcon(icon)
            } else {
                try {
                    val placeholderId = senderPayload.authorKey ?: senderPayload.author
                    // A single-word name yields one item, so the second name part is empty. Any
                    // failure is logged and leaves the sender without an icon.
                    val items = whitespaceRegex.split(senderPayload.author, 0)
                    // For example, the author "Ann Lee" splits into "Ann" and "Lee" as the two
                    // name parts. The placeholder is keyed by authorKey or, failing that, the
                    // author name.
                    val bitmap = usernamePlaceholder(placeholderId, items[0], items.getOrElse(1) { "" }, context).drawToBitmap(
                        context.resources.getDimensionPixelSize(R.dimen.push_notification_icon_size)
                    )
                    builder.setIcon(IconCompat.createWithBitmap(bitmap!!))
                } catch (ex: Exception) {
                    logger.error("Notifications: Couldn't create placeholder icon: ${ex.stackTraceToString()}")
                    // The sender is shown without an icon
                }
            }
            return builder.build()
        }

        val senderPerson = createSenderPerson(senderIcon)

        fun createMessage(): NotificationCompat.MessagingStyle.Message {
            return NotificationCompat.MessagingStyle.Message(
                /*text = */notification.info.text,
                /*timestamp = */notification.payload.timestamp.toEpochMillis(),
                /*person = */senderPerson
            )
        }

        val newMessage = createMessage()

        // Sorting puts a late-arriving push in time order. For example, shown messages at 100 and
        // 300 plus a new one at 200 give 100, 200, 300. sortedBy is stable, so equal timestamps
        // keep older messages first.
        val allMessages = previousMessages.plus(newMessage).sortedBy { it.timestamp }

        fun createMessagingStyle(): NotificationCompat.MessagingStyle {
            val messagingStyle = NotificationCompat.MessagingStyle(senderPerson)

            val chatTitle = notification.info.title
            // A title equal to the author name is treated as a one-to-one chat. For example, title
            // "Backend" with author "Ann" is marked as a group conversation titled "Backend".
            if (chatTitle != payload.author) {
                messagingStyle.isGroupConversation = true
                messagingStyle.conversationTitle = notification.info.title
            }

            allMessages.forEach { messagingStyle.addMessage(it) }

            return messagingStyle
        }

        val messageStyle = createMessagingStyle()

        // These feed RequiredWorkspace, so the tapped notification opens the screen in the
        // workspace the push came from.
        val organization = payload?.orgId
        val channelKey = payload?.userId

        fun createPendingIntent(): PendingIntent? {
            val deepLinkBundle: Bundle
            val deepLinkBuilder: NavDeepLinkBuilder

            @IdRes val deepLinkDestination: Int

            // For example, "review/42" with the flag on opens the code review shell on its
            // timeline tab. With the flag off, or with any key not starting with "review/", the
            // chat screen opens instead.
            if (channelId.startsWith("review/") && LocalFeatureFlags.codeReviewShellEnabled) {
                val contractArgs = CodeReviewShellFragmentArgs(
                    tabToOpen = CodeReviewShellContract.TabToOpen.TIMELINE,
                    channelId = channelId,
                    requiredWorkspace = RequiredWorkspace(organization, channelKey)
                )
                deepLinkBundle = contractArgs.toBundle()

                deepLinkBuilder = NavDeepLinkBuilder(context)
                    .setGraph(R.navigation.nav_root)
                deepLinkDestination = R.id.fragment_code_review_shell
            } else {
                val contractArgs = ChatFragmentArgs(
                    chatId = channelId,
                    requiredWorkspace = RequiredWorkspace(organization, channelKey)
                )
                deepLinkBundle = contractArgs.toBundle()

                deepLinkBuilder = NavDeepLinkBuilder(context)
                    .setGraph(R.navigation.nav_root)
                deepLinkDestination = R.id.fragment_chat
            }

            deepLinkBuilder.setDestination(deepLinkDestination)
            deepLinkBuilder.setArguments(deepLinkBundle)

            // The bundle and destination are passed again alongside the builder, which already
            // holds them, to build the PendingIntent.
            return deepLinkBuilder.createDeepLinkPendingIntent(
                    deepLinkBundle,
                    deepLinkDestination
            )
        }

        val pendingIntent = createPendingIntent()

        // The channel id must match the one created in init, or the notification is not shown on
        // Android 8 and later.
        val builder = NotificationCompat.Builder(context, "chats.messages").apply {
            setSmallIcon(R.drawable.ic_stat_notification)
            setStyle(messageStyle)
            setContentIntent(pendingIntent)
            priority = Notification.PRIORITY_DEFAULT
        }

        // With no stored value the default -1 lets any message through. If the chat was marked
        // read at 1000 ms, a message stamped 900 or 1000 is skipped, since the comparison is
        // greater-or-equal, while one at 1001 is shown.
        val lastMarkedAsRead = AppSettings.markedAsReadChatPreferences.prefs.getLong(channelId, -1L)
        if (lastMarkedAsRead >= payload.timestamp.toEpochMillis()) {
            logger.info("Notifications: Skipping push notification: Marked as read timestamp ($lastMarkedAsRead) is newer than the message timestamp (${payload.timestamp.toEpochMillis()})")
            return
        }

        logger.info("Notifications: Showing push notification for chat $channelId. PushId = ${payload.pushId}, timestamp = ${payload.timestamp}")
        // Posted under the tag "chats.messages" that cancelChatNotifications cancels with.
        notificationManagerCompat.notify("chats.messages", payload.contactKey.hashCode(), builder.build())

        // Reached only when the notification was posted; the early returns above skip it.
        iconLoader.clearIconLoadingTargets()

        // Runs on the given lifetime after the notification is already visible, so warm-up
        // failures only log and never affect what the user sees.
        launch(lt, backgroundContext) {
            logger.info("Notifications: Warming up channel $channelId. PushId = ${payload.pushId}, timestamp = ${payload.timestamp}")
            try {
                val channelWarmer = ChannelWarmerFactory.create(lt, backgroundContext)
                // The contact lookup is bounded to 5 seconds. A timeout throws out of withTimeout
                // and lands in the catch below, like any other failure.
                val contact = withTimeout(5_000) {
                    vm?.selectedContact?.run {
                        findContactByKey(channelId, null)
                    }
                }
                if (vm != null && contact != null) {
                    channelWarmer.warmContact(lt, vm, contact)
                    logger.info("Notifications: Successfully warmed up channel $channelId. PushId = ${payload.pushId}, timestamp = ${payload.timestamp}")
                } else {
                    // Warm-up needs both a ChatVm and the contact found for this chat key. The log
                    // reason tells the two missing cases apart.
                    val reason = if (vm == null) "ChatVm not found. Push probably was sent to a non-active workspace (currently only an active workspace is supported for a channel warm up)" else "Contact not found"
                    logger.error("Notifications: Couldn't warm up channel $channelId, $reason. PushId = ${payload.pushId}, timestamp = ${payload.timestamp}")
                }
            } catch (e: Exception) {
                logger.error("Notifications: Couldn't warm up channel with an exception: ${e.stackTraceToString()}")
            }
        }
    }

    /**
     * Cancels before recording the chat as open; both steps run in one daemon job, so they stay in
     * that order.
     */
    fun onChatVisible(chatId: String) {
        workspacesDaemon.launch("on-chat-viewed") {
            cancelChatNotifications(chatId)
            openedChatId = chatId
        }
    }

    /**
     * Only clears when the hidden chat is still the recorded one. For example, A visible, then B
     * visible, then A hidden leaves B recorded.
     */
    fun onChatHidden(chatId: String) {
        workspacesDaemon.launch("on-chat-closed") {
            if (openedChatId == chatId) {
                openedChatId = null
            }
        }
    }

    /**
     * The chat was read elsewhere, so its notification is removed here too.
     */
    fun onChatChannelRead(payload: PushChatChannelReadPayload) {
        // Runs through the daemon like the other chat callbacks and uses the same cancel path, so
        // the notification goes whichever way the chat was read.
        workspacesDaemon.launch("on-chat-channel-read") {
            cancelChatNotifications(payload.contactKey)
        }
    }

    /**
     * Registers the push token with the server under the Firebase platform, together with the app
     * package name and a device label.
     */
    fun subscribeWithToken(token: String) {
        workspacesDaemon.launch("push-access-subscribe-with-token") {
            logger.info("Notifications: Subscribed for notifications with new token")
            val settings = workspace.client.api.createSettings()
            // The label joins the non-empty manufacturer and model with a space. For example,
            // "Google" and "Pixel 7" give "Google Pixel 7"; an empty manufacturer leaves just the
            // model.
            settings.addPushSubscription(PushNotificationsPlatform.Firebase, token, context.packageName, listOf(Build.MANUFACTURER, Build.MODEL).filter { it.isNotEmpty() }.joinToString(" "))
        }
    }

    companion object

}
