/*
 * Builds the per-workspace session: the constructor wires metrics, telemetry, chat and push access
 * from the workspace client and attaches observers to the given lifetime. Chat visibility
 * callbacks are forwarded to push access. When AppConfig is enabled, the Firebase instance token
 * is fetched to subscribe for pushes at construction, and again in onLogout to unsubscribe through
 * LogoutCallback. The team directory is only created on first access.
 */
package circlet.android.domain.workspace

import android.content.Context
import android.os.Build
import android.util.Log
import circlet.android.app.AppConfig
import circlet.android.app.Endpoint
import circlet.android.domain.blogs.Blogs
import circlet.android.domain.chats.ChatsAccess
import circlet.android.domain.me.MeRepositoryImpl
import circlet.android.domain.push.PushAccess
import circlet.android.domain.teamdir.TeamDirectoryRepository
import circlet.android.runtime.SessionCache
import circlet.android.runtime.TelemetryReporter
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.utils.getAppVersionName
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.impl.createProductMetricsService
import circlet.client.api.impl.createTelemetryService
import circlet.client.api.impl.toMetricsService
import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientOS
import circlet.platform.api.oauth.TokenSource
import circlet.platform.metrics.app.TelemetryLogger
import circlet.platform.metrics.lightweight.LightweightMetrics
import circlet.platform.metrics.product.app.MetricsComponent
import circlet.platform.metrics.product.app.MetricsLogger
import circlet.workspaces.Workspace
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.ImmutablePropertyImpl
import runtime.reactive.Property

private val log: KLogger = KLoggers.logger {}

class UserSessionImpl(
    override val workspace: Workspace,
    override val endpoint: Endpoint,
    private val login: LoginImpl,
    private val daemon: WorkspacesDaemon,
    lifetime: Lifetime,
    context: Context,
    sessionCache: SessionCache,
    imageLoader: ImageLoader,
    metricComponent: MetricsComponent,
    telemetryComponent: LightweightMetrics,
    clientInfo: ClientInfo,
    private val knownWorkspaces: Property<List<WorkspaceInfo>>
) : UserSession {
    override val sessionCache: SessionCache = sessionCache
    override val imageLoader: ImageLoader = imageLoader

    /**
     * Exposes the LoginImpl passed in, typed as the WorkspaceLogin interface.
     */
    override val workspaceLogin: WorkspaceLogin get() = this.login

    override val metricsComponent = metricComponent
    override val telemetryReporter: TelemetryReporter
    override val tokenSource: TokenSource
    override val chatsAccess: ChatsAccess
    override val pushAccess: PushAccess
    /**
     * Read afresh from the workspace's current status value on every access, so it follows status
     * changes.
     */
    override val workspaceUrl: String get() = workspace.statusProperty.value.id
    /**
     * Created on the first read of teamDirectory and reused afterwards, bound to the session
     * lifetime and the background context.
     */
    private val teamDirectoryLazy = lazy { TeamDirectoryRepository(lifetime, backgroundContext, workspace) }
    override val teamDirectory: TeamDirectoryRepository get() = teamDirectoryLazy.value

    init {
        val productMetricsService = workspace.client.api.createProductMetricsService()
        val metricsService = workspace.client.api.toMetricsService()

        Log.d("ClientInfo", clientInfo.toString())
        // Online state is a constant true property, so the metrics logger always treats the client
        // as online.
        val isOnline = run {
            ImmutablePropertyImpl(true)
        }
        val metricsLogger = MetricsLogger(lifetime, metricComponent, clientInfo, isOnline, productMetricsService, metricsService)

        // Telemetry's ClientInfo comes from device data: manufacturer "M" and model "X1" give
        // device "M X1", and osVersion is the SDK level as text, for example "33".
        telemetryReporter = run {
            val os = ClientOS.Android
            val osVersion = Build.VERSION.SDK_INT.toString()
            val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"

            val version = context.getAppVersionName()
            val telemetryService = workspace.client.api.createTelemetryService()
            val telemetryLogger =
                TelemetryLogger(lifetime, telemetryComponent, ClientInfo(os = os, osVersion = osVersion, device = deviceModel, version = version), telemetryService)
            TelemetryReporter(lifetime, telemetryComponent)
        }

        tokenSource = workspace.client.tokenSource
        val meRepo = MeRepositoryImpl(
            workspace.client,
            lifetime
        ) // TODO make it lazy (only load the data when needed)
        // The lambdas read pushAccess only when called, which lets them refer to it before it is
        // assigned on the next line; they must not run before construction finishes.
        chatsAccess = ChatsAccess(workspace, { chatId -> pushAccess.onChatVisible(chatId) }, { chatId ->
            pushAccess.onChatHidden(
                chatId
            )
        })
        pushAccess = PushAccess(context, this.daemon, workspace)
        // Feature flag changes are only logged at debug level, for as long as the session lifetime
        // lasts.
        workspace.featureFlags
            .flagsProperty
            .observe({ flags ->
                if (log.isDebugEnabled) {
                    log.debug("Enabled feature flags: ${flags.joinToString(", ")}")
                }
            }, lifetime)

        if (AppConfig.enabled) {
            // The token arrives asynchronously, so the listener skips subscribing if the session
            // lifetime has already terminated by then.
            FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).instanceId
                .addOnSuccessListener { instanceIdResult ->
                    if (!lifetime.isTerminated) {
                        val token = instanceIdResult.token
                        pushAccess.subscribeWithToken(token)
                    }
                }
        }
        Blogs(workspace.client)
    }

    /**
     * Called on sign-out: the device's push token is unsubscribed from this workspace.
     */
    fun onLogout() {
        // Unlike the subscription in init, no lifetime check guards this listener; the token goes
        // to LogoutCallback, which ignores a null one.
        if (AppConfig.enabled) {
            FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).instanceId
                .addOnSuccessListener(SuccessCallbackAdapter(0) { result ->
                    LogoutCallback(this).invoke((result as InstanceIdResult).token)
                })
        }
    }
}
