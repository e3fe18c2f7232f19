/*
 * Builds the shell for one endpoint: per-endpoint persistence, a WorkspaceManagerImpl, a settings
 * source and a LoginImpl. It follows the manager's workspace property. For each non-null workspace
 * it creates an ImageLoader and a UserSessionImpl and publishes the session through sessionSource
 * under that workspace's lifetime, while a null workspace ends the current session. The metrics
 * objects and clientInfo are created once and shared by the manager and every session.
 */
package circlet.android.domain.workspace

import android.content.Context
import android.os.Build
import circlet.android.app.AndroidApiChecker
import circlet.android.app.Endpoint
import circlet.android.runtime.SessionCache
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.persistence.AndroidCachePersistence
import circlet.android.runtime.persistence.AndroidPaperPersistenceBase
import circlet.android.runtime.persistence.SharedPreferencesPersistence
import circlet.android.runtime.utils.getAppVersionName
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.logging.logger
import circlet.completion.mentions.excludedMarkdownBlocks
import circlet.permissions.FeatureFlagsVmPersistenceKey
import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientOS
import circlet.platform.api.ClientType
import circlet.platform.metrics.lightweight.LightweightMetrics
import circlet.platform.metrics.product.app.MetricsComponent
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceConfigurationImpl
import circlet.platform.workspaces.WorkspaceManagerHost
import circlet.workspaces.WorkspaceManagerImpl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration
import runtime.persistence.PersistenceKey
import runtime.reactive.LifetimedValueSource
import runtime.reactive.Maybe
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import runtime.reactive.setValue

private val log: KLogger = KLoggers.logger {}

internal class WorkspaceShellImpl(
    appLifetime: Lifetime,
    private val context: Context,
    override val endpoint: Endpoint,
    persistence: SharedPreferencesPersistence,
    userDataPersistence: AndroidCachePersistence,
    private val daemon: WorkspacesDaemon,
    configuration: WorkspaceConfigurationImpl,
    workspaces: PropertyImpl<List<WorkspaceInfo>>
) : WorkspaceShell {

    override val configuration: WorkspaceConfiguration = configuration

    /**
     * User data lives in a substorage keyed by the endpoint's base URL, so different endpoints
     * keep separate data.
     */
    private val userPersistence: Persistence = userDataPersistence.substorage(endpoint.baseUrl)
    /**
     * Requires userPersistence to be an AndroidPaperPersistenceBase; otherwise construction throws
     * ClassCastException.
     */
    private val clientPersistence: Persistence =
        (userPersistence as AndroidPaperPersistenceBase).createChild("client-offline")

    private val persistenceConfiguration = PersistenceConfiguration(
        PersistenceKey.AllArenas,
        FeatureFlagsVmPersistenceKey
    )

    /**
     * Treats any result as a failed authorisation: it ignores workspaceId and token, logs a
     * warning and cancels the pending login.
     */
    private val managerHost = object : WorkspaceManagerHost() {
        override fun handleResult(workspaceId: String?, token: String?): Unit? {
            if (log.isWarnEnabled()) {
                log.warn("WorkspaceShell manager host auth failed.")
            }
            login.cancelLogin()
            return Unit
        }
    }
    private val metricsComponent = MetricsComponent()
    private val lightweightMetrics = LightweightMetrics()

    private val clientInfo =
        ClientInfo(os = ClientOS.Android, osVersion = Build.VERSION.SDK_INT.toString(), device = "${Build.MANUFACTURER} ${Build.MODEL}", version = context.getAppVersionName())

    override val login: LoginImpl

    override val sessionSource: LifetimedValueSource<UserSessionImpl>

    init {
        val workspaceManager = WorkspaceManagerImpl(
            appLifetime,
            managerHost,
            clientPersistence,
            persistence,
            persistenceConfiguration,
            configuration,
            ClientType.Android,
            clientInfo,
            lightweightMetrics,
            metricsComponent,
            null,
            AndroidApiChecker()
        )
        val settingsPersistence = (userPersistence as AndroidPaperPersistenceBase).createChild("settings")
        // The instance is not kept; its constructor registers the settings EntitySource on
        // appLifetime.
        WorkspaceSettingsSource(appLifetime, settingsPersistence, endpoint)
        // The logout callback reads sessionSource, which is assigned only below, so it must not be
        // invoked before this constructor finishes.
        login = LoginImpl(appLifetime, workspaceManager) {
            // Only when sessionSource currently holds a session is that workspace logged out; an
            // empty value does nothing.
            val workspace = (sessionSource.value as? Maybe.Just)?.value?.value
            if (workspace != null) {
                if (log.isInfoEnabled()) log.info("Logout from the workspace")

                workspace.onLogout()
            }
        }

        sessionSource = LifetimedValueSource(appLifetime)

        // Installs NonDecorableRangesExtractor into a process-wide top-level setting, and each
        // shell constructed assigns it again.
        excludedMarkdownBlocks = NonDecorableRangesExtractor

        // Runs once for each workspace value, giving it its own lifetime; the session and the
        // background work below are tied to workspaceLifetime.
        workspaceManager.workspaceProperty.forEachLifetime(appLifetime) { workspaceLifetime, workspace ->
            if (workspace == null) {
                // A null workspace ends the lifetime of the currently published session.
                sessionSource.sequentialLifetimes.terminateCurrent()
            } else {
                // ImageLoader gets the value of statusProperty at this moment, not the property
                // itself.
                val imageLoader = ImageLoader(
                    endpoint,
                    context,
                    workspace.client.tokenSource,
                    workspace.statusProperty.value,
                    workspace.onlinePresence,
                    workspace.statusBadges
                )
                val session = UserSessionImpl(
                    workspace,
                    endpoint,
                    login,
                    daemon,
                    workspaceLifetime,
                    context,
                    SessionCache(),
                    imageLoader,
                    metricsComponent,
                    lightweightMetrics,
                    clientInfo,
                    workspaces
                )
                // Runs on backgroundContext within workspaceLifetime, and the session is published
                // below without waiting for it.
                workspaceLifetime.launch(backgroundContext) {
                    // let runs even when the organization or its name is null, so the log line
                    // then reads null.
                    workspace.org.loadOrganization()?.name.let { name ->
                        val onPrem = !endpoint.baseUrl.contains("jetbrains.space", ignoreCase = true)

                        val crashlytics = FirebaseCrashlytics.getInstance()
                        crashlytics.log("Workspace init $name, onPrem: $onPrem")
                        // The Crashlytics user ID is set to "true" or "false", which is the
                        // on-prem flag rather than a user identity.
                        crashlytics.setUserId(onPrem.toString())

                        if (logger.isDebugEnabled()) {
                            logger.debug("Workspace init onPrem: $onPrem")
                        }
                    }

                    // Server version logging starts only after loadOrganization returns.
                    workspace.apiVersions.serverVersion.observe(ServerVersionLogger, workspaceLifetime)
                }
                sessionSource.setValue(session, workspaceLifetime)
            }
        }
    }
}
