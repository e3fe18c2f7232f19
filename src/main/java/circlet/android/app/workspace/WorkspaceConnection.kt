package circlet.android.app.workspace

import circlet.android.app.App
import circlet.android.app.configureApp
import circlet.android.domain.workspace.UserSession
import circlet.android.domain.workspace.WorkspacesDaemonImpl
import circlet.android.domain.workspace.WorkspacesImpl
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.viewLifetimedValueSuspended
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes

/**
 * Shared logger for this file, used to trace workspace switches.
 */
private val logger: KLogger = KLoggers.logger()

/**
 * Owns the app-wide reactive state for the current workspace: which workspace is active, its user
 * session and the push dispatcher. Values are written from the background context.
 */
class WorkspaceConnection(private val application: App) {
    val activeUserSession = PropertyImpl<UserSession?>(null)
    val activeWorkspaceAccess = PropertyImpl<ActiveWorkspaceAccess?>(null)

    val workspaces = PropertyImpl<WorkspacesImpl?>(null)

    val pushDispatcher = PropertyImpl<PushDispatcher?>(null)

    /**
     * Client of the active user session, or null while no workspace is active.
     */
    var client: KCircletClient? = null

    // One lifetime for each stretch in which the app is started (visible), ended when it stops.
    private val appStartLifetimes = SequentialLifetimes(LifetimeSource())

    fun onAppStart() {
        appStartLifetimes.next()
    }

    fun onAppStop() {
        appStartLifetimes.terminateCurrent()
    }

    init {
        // Workspaces live for the whole application, so they are bound to the eternal lifetime
        val lt = Lifetime.Eternal

        launchWithLifetime(lt, backgroundContext) {
            application.configureApp()

            val daemon = WorkspacesDaemonImpl(lt)

            // initialise application models
            WorkspacesImpl(lt, application, daemon).also { ws ->
                workspaces.value = ws
                // The dispatcher is created once per WorkspacesImpl and lives with it for the
                // whole application.
                pushDispatcher.value = PushDispatcher(ws)

                ws.workspaceChanges.viewLifetimedValueSuspended(lt, backgroundContext) { lt, shell ->
                    logger.info { "New active workspace ${shell?.endpoint}" }

                    // Published on every change, including null, so observers can tell that no
                    // workspace is active.
                    activeWorkspaceAccess.value = ActiveWorkspaceAccess(
                        workspaces = ws,
                        shell = shell
                    )

                    when (shell) {
                        null -> {
                            // No active workspace: drop everything tied to the previous session
                            client = null
                            // The application-level client and reporter are cleared together with
                            // the local field so nothing keeps using the previous session.
                            application.circletClient = null
                            application.telemetryReporter = null
                            activeUserSession.value = null
                        }
                        else -> {
                            @Suppress("NestedLambdaShadowedImplicitParameter")
                            shell.sessionSource.viewLifetimedValueSuspended(lt, backgroundContext) { lt, session ->
                                launch(lt, backgroundContext) {
                                    client = session.workspace.client

                                    // expose the session's client outside of this closure
                                    application.circletClient = client
                                    application.telemetryReporter = session.telemetryReporter
                                    // The session may have been replaced while this launch was
                                    // queued; publishing it then would overwrite the newer session
                                    // with a stale one.
                                    if (lt.isTerminated) {
                                        return@launch
                                    }
                                    // Set last, so observers of the session already see the
                                    // matching client and telemetry reporter on the application.
                                    activeUserSession.value = session
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
