/*
 * Keeps the app's list of known workspaces and the active one in a persisted entity, and turns
 * each change of the active workspace into a new workspace shell. At construction the state is
 * loaded from a Paper-backed store and observed. A state with an active workspace builds a shell
 * for its endpoint, while no active workspace or a failed load publishes null through
 * workspaceChanges. The public methods run in the background and write a new WorkspacesState with
 * applyLocalUpdate. They all call currentState, which throws until the first load has produced
 * data.
 */
package circlet.android.domain.workspace

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import androidx.annotation.AnyThread
import circlet.android.app.App
import circlet.android.app.AppSettings
import circlet.android.app.Endpoint
import circlet.android.runtime.ChatPersistence
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.mainContext
import circlet.android.runtime.runInBackground
import circlet.android.runtime.runOnMainThread
import circlet.android.runtime.persistence.AndroidPaperPersistentArenaStorageState
import circlet.android.runtime.persistence.AndroidPaperPersistentArenaStorageStateSerializer
import circlet.android.runtime.persistence.AndroidPermanentPersistence
import circlet.android.runtime.persistence.PersistenceFactory
import circlet.android.runtime.persistence.SharedPreferencesPersistence
import circlet.android.runtime.utils.logging.AppError
import circlet.android.runtime.utils.openIntent
import circlet.android.runtime.utils.replaceAt
import circlet.common.entity.EntityPersistence
import circlet.common.entity.EntitySource
import circlet.common.entity.EntityStorageImpl
import circlet.common.entity.EntitySyncMode
import circlet.platform.workspaces.CodeFlowConfig
import circlet.platform.workspaces.WorkspaceConfiguration
import io.paperdb.Paper
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import libraries.klogging.KLogging
import runtime.reactive.LifetimedValueSource
import runtime.reactive.Maybe
import runtime.reactive.PropertyImpl
import runtime.reactive.mapNotNull
import runtime.reactive.toProperty

private val log: KLogger = KLoggers.logger("WorkspacesImpl")

class WorkspacesImpl(
    private val appLifetime: Lifetime,
    context: App,
    daemon: WorkspacesDaemonImpl
) : Workspaces {

    private val context: Context = context
    private val daemon: WorkspacesDaemon = daemon

    private val cachePersistence = PersistenceFactory.createCachePersistence(context)
    val permanentPersistence: AndroidPermanentPersistence

    init {
        // Registers the serializer for the arena storage state with Paper before this class opens
        // its own store.
        Paper.addSerializer(AndroidPaperPersistentArenaStorageState::class.java, AndroidPaperPersistentArenaStorageStateSerializer())

        // The permanent store lives in a "workspaces" folder under the app's private files
        // directory.
        val dbPath = "${context.filesDir.path}${File.separator}workspaces"
        PersistenceFactory.logger.info { "create db in $dbPath" }
        permanentPersistence = AndroidPermanentPersistence(dbPath, "_")
    }

    companion object : KLogging()

    private fun defaultState() = WorkspacesState(emptyWorkspaces, null)

    // Property initializers and init blocks run in declaration order, so permanentPersistence is
    // already set when this store is built; until something is stored, the default is an empty
    // list with no active workspace.
    private val stateSource = EntitySource(
        appLifetime,
        EntityStorageImpl(
            EntityPersistence(permanentPersistence, WorkspacesState::class.java.simpleName),
            WorkspacesState::class.java.simpleName,
            WorkspacesStateSerialization()
        ) {},
        "stateSource"
    ) { defaultState() }

    // Holds the current shell, or null when there is no active workspace or loading failed.
    private val workspaceShellSource = LifetimedValueSource<WorkspaceShell?>(appLifetime)

    init {
        stateSource.startLoad(EntitySyncMode.LoadFetchIfMissing)

        stateSource.entity.observe({ e ->
            log.debug { "new state $e" }

            val state = e.data
            when (state) {
                is Maybe.Just -> {
                    val webWorspcaceState = state.value.activeWorkspace
                    if (webWorspcaceState != null) {
                        updateActiveWorkspaceIfNeeded(webWorspcaceState)
                    } else {
                        workspaceShellSource.addValue(null)
                    }
                }
                else -> {
                    // While a sync is still running nothing is published, so an in-flight load
                    // does not clear the shell; null is sent only once syncing ends without data.
                    if (!e.syncing) {
                        val err = e.latestSyncFailure
                        if (err != null) {
                            log.error("", AppError("Workspaces state load failed.", err))
                        }
                        workspaceShellSource.addValue(null)
                    }
                }
            }
        }, appLifetime)
    }

    private fun updateActiveWorkspaceIfNeeded(webWorkspaceState: WorkspaceInfo) {
        log.debug { "updateActiveWorkspaceIfNeeded $webWorkspaceState" }

        val current = workspaceShellSource.value
        val oldEndpoint = if (current is Maybe.Just) current.value.value?.endpoint else null
        val newEndpoint = Endpoint(webWorkspaceState.serverUrl)
        if (oldEndpoint != null && oldEndpoint == newEndpoint) {
            log.debug { "Didn't update active workspace: $oldEndpoint" }
            return
        }

        // The new shell and its login observer are bound to the lifetime that applyValue passes
        // in.
        workspaceShellSource.applyValue { shellLifetime ->
            log.debug { "Updated active workspace: $newEndpoint" }
            makeWorkspaceShell(shellLifetime, newEndpoint)
        }
    }

    private fun makeWorkspaceShell(shellLifetime: Lifetime, newEndpoint: Endpoint): WorkspaceShellImpl {
        // Auth data is kept in preferences named per server, as "auth-" plus the base URL, so
        // workspaces do not share tokens.
        val persistence = SharedPreferencesPersistence(context, "auth-${newEndpoint.baseUrl}")
        val codeVerifier = codeVerifier()
        val workspaceConfig = createWorkspaceConfiguration(newEndpoint.baseUrl, codeVerifier)
        val shell = WorkspaceShellImpl(shellLifetime, context, newEndpoint, persistence, cachePersistence, daemon, workspaceConfig, workspacesProperty)
        // Once a logged-in session turns logged out, the active workspace is deleted.
        var wasLoggedIn = false
        // Only a true-to-false transition counts: an initial false or null does nothing, while the
        // sequence null, true, false triggers one logout handling and rearms the flag.
        shell.login.loggedIn.observe({ loggedIn ->
            if (wasLoggedIn && loggedIn == false) {
                wasLoggedIn = false
                // The entry is looked up in the list by serverUrl, so setDefaultWorkspace gets the
                // list's own element and its indexOf lookup finds it.
                val active = currentState().knownWorkspaces.find { it.serverUrl == currentState().activeWorkspace?.serverUrl }
                setDefaultWorkspace(active)
            } else {
                wasLoggedIn = wasLoggedIn || loggedIn == true
            }
        }, shellLifetime)
        return shell
    }

    private suspend fun clearGlobalUserState() {
        val cookieManager = CookieManager.getInstance()
        // Suspends until the cookie removal callback fires; removeAllCookies is started on the
        // main context.
        suspendCancellableCoroutine<Unit> { cont ->
            launchWithLifetime(appLifetime, mainContext) {
                cookieManager.removeAllCookies {
                    log.debug { "Finished removing cookies. Removed some: $it" }
                    cont.resume(Unit)
                }
            }
        }

        // Dropping the stored verifier makes the next codeVerifier call generate a fresh one.
        AppSettings.sharedPrefs.edit().putString("codeVerifier", null).apply()
    }

    // Returns the stored verifier if there is one, so repeated login attempts share one verifier
    // until clearGlobalUserState removes it. The new shell (on the state's dispatcher) and the sign-in
    // (on the background thread) ask at once, so one of them must not make a second verifier.
    @Synchronized
    private fun codeVerifier(): WorkspaceConfiguration.CodeVerifier {
        val stored = AppSettings.sharedPrefs.getString("codeVerifier", null)
        return if (stored != null) {
            WorkspaceConfiguration.CodeVerifier(stored)
        } else {
            val verifier = WorkspaceConfiguration.CodeVerifier.generate()
            AppSettings.sharedPrefs.edit().putString("codeVerifier", verifier.value).apply()
            verifier
        }
    }

    // mapNotNull skips entity values without loaded data, so the property keeps the last known
    // list instead of resetting. The initial value is read from the entity at first access, or an
    // empty list if nothing is loaded yet.
    override val workspacesProperty: PropertyImpl<List<WorkspaceInfo>> by lazy {
        stateSource.entity
            .mapNotNull { entity ->
                when (val data = entity.data) {
                    is Maybe.Just -> data.value?.knownWorkspaces
                    else -> null
                }
            }
            .toProperty(appLifetime, (stateSource.entity.value.data as? Maybe.Just<WorkspacesState>)?.value?.knownWorkspaces ?: emptyList())
    }

    // Throws IllegalStateException when the entity holds no loaded data; callers therefore rely on
    // the load having finished.
    fun currentState(): WorkspacesState {
        return (stateSource.entity.value.data as? Maybe.Just<WorkspacesState>)?.value
            ?: throw IllegalStateException("Attempt to access workspaces state before it has been loaded.")
    }

    @AnyThread
    override fun setDefaultWorkspace(workspace: WorkspaceInfo?) {
        // Cookies and the stored verifier are cleared before the state is written. The workspace
        // stays in the list with its logged-in info set to null, and no workspace is left active:
        // with [A(logged), B] and A, the result is [A(null), B]. If the workspace is not in the
        // list, the list is kept as is.
        launchWithLifetime(appLifetime, backgroundContext) {
            logger.info { "deleteWorkspace $workspace" }
            clearGlobalUserState()

            val remaining = if (workspace != null) {
                val knownWorkspaces = currentState().knownWorkspaces
                val oldWs = knownWorkspaces.indexOf(workspace)
                if (oldWs >= 0) {
                    replaceAt(oldWs, WorkspaceInfo(workspace.serverUrl, null), knownWorkspaces)
                } else {
                    knownWorkspaces
                }
            } else {
                currentState().knownWorkspaces
            }

            currentState()
            stateSource.applyLocalUpdate(WorkspacesState(remaining, null))
        }
    }

    @AnyThread
    override fun selectWorkspace(info: WorkspaceInfo, andLogin: Boolean) {
        runInBackground {
            logger.debug { "switchActiveWorkspace $info. andLogin ${andLogin}" }

            val state = currentState()
            // Re-selecting the active workspace is a no-op unless a login is requested.
            if (currentState().activeWorkspace == info && !andLogin) {
                logger.debug { "Don't switch workspace (${info.serverUrl}, it is currently active)" }
                return@runInBackground
            }

            // Moves the workspace to the front and replaces any entry with the same serverUrl:
            // selecting B' for B's server in [A, B, C] gives [B', A, C].
            val newState = state.knownWorkspaces.toMutableList().run {
                val old = find { it.serverUrl == info.serverUrl }
                if (old != null) {
                    remove(old)
                }

                add(0, info)
                toList()
            }

            // Cached chat data and read marks are cleared before the new active workspace is
            // stored.
            ChatPersistence.attacherCache.evictAll()
            ChatPersistence.uploaderCache.evictAll()
            ChatPersistence.messageCache.evictAll()
            AppSettings.markedAsReadChatPreferences.prefs.edit().clear().apply()

            stateSource.applyLocalUpdate(WorkspacesState(newState, info))

            if (andLogin) {
                // The login reuses the stored verifier, so it matches the one the new shell's
                // configuration gets.
                val codeVerifier = codeVerifier()
                val configuration = createWorkspaceConfiguration(info.serverUrl, codeVerifier)

                val flowConfig = CodeFlowConfig(configuration, "circlet://oauth")
                val loginUrl = Uri.parse(flowConfig.workspaceConfig.buildAuthUrl(flowConfig.redirectUri))

                // The context is the App rather than an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
                val settingsIntent = Intent(Intent.ACTION_VIEW, loginUrl).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // The intent is opened on the main thread, while the URL is built in the
                // background.
                runOnMainThread {
                    openIntent(context, settingsIntent)
                }
            }
        }
    }

    @AnyThread
    override fun addLoggedWorkspace(server: String, workspace: LoggedWorkspaceInfo) {
        runInBackground {
            val state = currentState()
            val known = state.knownWorkspaces
            // Only a server already in the list is updated; logged-in info for an unknown server
            // is dropped. The entry moves to the front and activeWorkspace is carried over
            // unchanged.
            val old = known.find { it.serverUrl == server }
            if (old != null) {
                val newState = known.toMutableList().run {
                    remove(old)
                    add(0, WorkspaceInfo(old.serverUrl, workspace))
                    toList()
                }
                val newStateEntity = WorkspacesState(newState, state.activeWorkspace)
                stateSource.applyLocalUpdate(newStateEntity)
            }
        }
    }

    // Exposes the shell source itself, so observers see each shell as it is built or cleared.
    override val workspaceChanges: LifetimedValueSource<WorkspaceShell?>
        get() = workspaceShellSource
}
