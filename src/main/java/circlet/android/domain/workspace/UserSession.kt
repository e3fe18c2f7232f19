/*
 * Groups the dependencies of one session as read-only properties. These are the Workspace with its
 * WorkspaceLogin, the endpoint, token source and workspace URL, plus the session cache, image
 * loader, metrics, telemetry, chat, push and team-directory access. Callers reach all of these
 * through a single object.
 */
package circlet.android.domain.workspace

import circlet.android.app.Endpoint
import circlet.android.domain.chats.ChatsAccess
import circlet.android.domain.push.PushAccess
import circlet.android.domain.teamdir.TeamDirectoryRepository
import circlet.android.runtime.SessionCache
import circlet.android.runtime.TelemetryReporter
import circlet.android.runtime.utils.images.ImageLoader
import circlet.platform.api.oauth.TokenSource
import circlet.platform.metrics.product.app.MetricsComponent
import circlet.workspaces.Workspace

interface UserSession {
    val workspace: Workspace
    val workspaceLogin: WorkspaceLogin
    val endpoint: Endpoint
    val imageLoader: ImageLoader
    val metricsComponent: MetricsComponent
    val telemetryReporter: TelemetryReporter
    val sessionCache: SessionCache
    val chatsAccess: ChatsAccess
    val pushAccess: PushAccess
    val tokenSource: TokenSource
    val workspaceUrl: String
    val teamDirectory: TeamDirectoryRepository
}
