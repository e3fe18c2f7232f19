/*
 * Routes incoming push messages and token refreshes to the active user session's push access
 * object. Both entry points first go through withUserSession, which waits for the current
 * workspace and its session before running any action. Message data is parsed into notification
 * info and a payload, then dispatch branches on the payload type. Chat message posts also need a
 * logged-in workspace that matches the payload's organization and user.
 */
package circlet.android.app.workspace

import circlet.android.domain.workspace.RequiredWorkspace
import circlet.android.domain.workspace.UserSession
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.domain.workspace.Workspaces
import circlet.android.domain.workspace.WorkspacesImpl
import circlet.client.api.push.PushChatChannelReadPayload
import circlet.client.api.push.PushChatMessagePostedPayload
import circlet.client.api.push.PushNotificationInfo
import circlet.client.api.push.PushNotificationPayload
import circlet.client.push.pushNotificationInfo
import circlet.client.push.pushNotificationPayload
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.withTimeoutOrNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.toLifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.awaitFirst
import kotlin.coroutines.coroutineContext

class PushDispatcher(workspaces: WorkspacesImpl) {
    val workspaces: Workspaces = workspaces

    /**
     * Returns null when no known workspace matches, including when the list stays empty for 5
     * seconds and the timeout yields null, which orEmpty turns into an empty list. The takeIf
     * drops a match whose logged info is absent, even if the id comparisons matched against nulls.
     */
    suspend fun findRequiredWorkspaceInfo(required: RequiredWorkspace): WorkspaceInfo? {
        // Waits up to 5 seconds for a non-empty list of known workspaces.
        val knownWorkspaces = withTimeoutOrNull(5_000) {
            workspaces.workspacesProperty.awaitFirst(null) { it.isNotEmpty() }
        }.orEmpty()
        if (logger.isDebugEnabled) logger.debug("knownWorkspaces: $knownWorkspaces")
        return knownWorkspaces.firstOrNull {
            it.loggedWorkspaceInfo?.userId == required.userId &&
                it.loggedWorkspaceInfo?.orgId == required.orgId
        }?.takeIf { it.loggedWorkspaceInfo != null }
    }

    /**
     * Both parsed values may be null, and dispatch handles each of those cases.
     */
    suspend fun onNewMessage(message: RemoteMessage) {
        val data = message.data
        val pushNotificationInfo = data.pushNotificationInfo()
        val payload = data.pushNotificationPayload()
        withUserSession { lifetime, userSession ->
            dispatch(lifetime, userSession, pushNotificationInfo, payload)
        }
    }

    /**
     * A refreshed token is registered only with the workspace that is active when this runs.
     */
    suspend fun onNewToken(token: String) {
        withUserSession { _, session ->
            session.pushAccess.subscribeWithToken(token)
        }
    }

    suspend fun withUserSession(action: suspend (Lifetime, UserSession) -> Unit) {
        // The wait is bound to the calling coroutine's lifetime, so it ends if that coroutine is
        // cancelled.
        val workspace = workspaces.workspaceChanges.awaitFirst(coroutineContext.toLifetime())
        val shell = workspace.value
        // A null shell means no workspace is active, so the action is skipped without an error.
        if (shell == null) {
            if (logger.isWarnEnabled) logger.warn("No active workspace found")
            return
        }
        // The session is awaited within the workspace's lifetime, and that same lifetime is handed
        // to the action.
        val session = shell.sessionSource.awaitFirst(workspace.lifetime)
        action(workspace.lifetime, session.value)
    }

    private suspend fun dispatch(
        lifetime: Lifetime,
        session: UserSession,
        pushNotificationInfo: PushNotificationInfo?,
        payload: PushNotificationPayload?,
    ) {
        when (payload) {
            null -> {
                if (logger.isWarnEnabled) logger.warn("No recognizable payload in message data.")
            }
            is PushChatChannelReadPayload -> {
                if (logger.isInfoEnabled) logger.info("Received chat channel read data.")
                session.pushAccess.onChatChannelRead(payload)
            }
            is PushChatMessagePostedPayload -> {
                if (logger.isInfoEnabled) logger.info("Received chat message posted data.")
                var expectedLogged: WorkspaceInfo
                if (pushNotificationInfo == null) {
                    if (logger.isWarnEnabled) logger.warn("Chat message posted payload did not have associated data.")
                    return
                }
                // RequiredWorkspace takes the orgId first and the userId second; if no match is
                // found, the message is dropped after a warning.
                expectedLogged = RequiredWorkspace(payload.orgId, payload.userId).let {
                    findRequiredWorkspaceInfo(it) ?: run {
                        if (logger.isWarnEnabled) logger.warn("No logged in workspace found for the requested orgId (${it.orgId}) and userId (${it.userId}).")
                        return
                    }
                }

                val organization = session.workspace.org.loadOrganization()
                // The chat view model is passed only when the session's loaded organization has
                // the payload's orgId. For another organization, or when no organization loads, it
                // is null.
                val chatVm = if (organization?.orgId == payload.orgId) session.workspace.chat else null
                session.pushAccess.onChatMessagePosted(lifetime, chatVm, pushNotificationInfo, expectedLogged, payload)
            }
            else -> {
                if (logger.isWarnEnabled) logger.warn("Unhandled push notification message payload ${payload::class.simpleName}")
            }
        }
    }
}

/**
 * A single file-level logger is shared by every instance.
 */
private val logger: KLogger = KLoggers.logger("PushDispatcher")
