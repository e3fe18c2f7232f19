/*
 * Connects a screen's view to the active user session and turns its actions into suspend calls to
 * handleAction. subscribe makes a coroutine context on the background executor and watches the
 * session and workspace-access properties. For each session it builds navigation, awaits
 * onSubscribe, marks the presenter ready and then drains pendingActions. Actions arrive through
 * executeAction, through executeActionWhenReady (which re-posts itself until ready) or through
 * pendingActions; unsubscribe clears readiness, and onDestroy cancels the context. In debug builds
 * with offlineMode set, it checks which expected view models were registered shortly after
 * onSubscribe.
 */
package circlet.android.runtime.arch

import android.os.SystemClock
import circlet.android.app.App
import com.jetbrains.space.BuildConfig
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.ExceptionHandler
import circlet.android.runtime.backgroundExecutor
import circlet.android.runtime.runInBackground
import circlet.android.runtime.utils.ExperimentalApi
import circlet.android.domain.Metrics
import circlet.android.ui.common.navigation.Navigation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.cancel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeNestedOrTerminated
import libraries.klogging.KLoggers
import runtime.ExecutorDispatcher
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime

private val log = KLoggers.logger("BasePresenter")

abstract class BasePresenter<A : ArchAction, VM : ArchViewModel>(
    private val view: ArchView<VM>,
    private val createNavigation: (session: UserSession, access: MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val offlineMode: OfflineMode? = null
) : ArchPresenter<A> {

    // Failures in coroutines launched on presenterContext end up here, so they are logged and
    // recorded rather than rethrown to the view.
    private val exceptionHandler = ExceptionHandler(log) { exc -> onException(exc) }

    // Overwritten by subscribe with each new session value, including a null session, so action
    // methods must check them before use.
    private var lifetime: Lifetime? = null
    private var session: UserSession? = null
    private var navigation: Navigation? = null
    // True only after onSubscribe has returned for the current session; unsubscribe resets it.
    private var ready = false
    // Replaced on every subscribe, and the previous context is cancelled first.
    var presenterContext: CoroutineContext? = null
        private set
    open fun onDestroy() {
        runInBackground {
            // Cancelling the context stops every coroutine launched on it; if subscribe never ran,
            // the context is null and nothing happens.
            presenterContext?.cancel()
        }
    }

    @Deprecated("The action will be called in invalid state when Activity destroyed")
    override fun executeAction(action: A) {
        runInBackground {
            // Reads the fields into locals once, so the null checks and the launch see the same
            // values.
            val lifetime = lifetime
            val userSession = session
            val navigation = navigation
            // Drops the action instead of waiting; it does not check ready, so it can run while
            // onSubscribe is still in progress.
            if (userSession == null || lifetime == null || navigation == null || lifetime.isTerminated) return@runInBackground
            launchWithLifetime(lifetime, presenterContext!!) {
                log.info("AppActions: ${this@BasePresenter.javaClass.simpleName} Executing action ${action.javaClass.simpleName}")
                handleAction(lifetime, userSession, navigation, action)
            }
        }
    }

    @ExperimentalApi
    fun executeActionWhenReady(action: A) {
        runInBackground {
            val lifetime = lifetime
            val userSession = session
            val navigation = navigation

            fun executeAction(action: A, context: CoroutineContext) {
                launchWithLifetime(lifetime!!, context) {
                    log.info("AppActions: ${this@BasePresenter.javaClass.simpleName} Executing action ${action.javaClass.simpleName}")
                    handleAction(lifetime, userSession!!, navigation!!, action)
                }
            }

            // Each retry posts a fresh task with no delay, so the call keeps polling until
            // subscribe has set ready, session, lifetime and navigation.
            if (!ready || userSession == null || lifetime == null || navigation == null || lifetime.isTerminated) {
                // Not ready yet: try again on the background executor
                backgroundExecutor.execute { executeActionWhenReady(action) }
            } else {
                executeAction(action, presenterContext!!)
            }
        }
    }

    abstract suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: A
    )

    abstract suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        workspaceAccess: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    )

    @Deprecated("")
    open suspend fun onWorkspaceAccess(lifetime: Lifetime, access: ActiveWorkspaceAccess) {}

    fun registerViewModel(viewModel: VM) {
        // Records the class for the offline check in checkIfDataVmIsReady, which matches
        // subclasses as well.
        viewModelTypes.add(viewModel::class)
        view.showViewModel(viewModel)
    }

    fun onException(throwable: Throwable) {
        runInBackground {
            val prefix = javaClass.name
            FirebaseCrashlytics.getInstance().log("Additional info: presenter $prefix, lifetime is terminated ${lifetime?.isTerminated}")
            FirebaseCrashlytics.getInstance().recordException(throwable)
            log.error("Error on screen $prefix", throwable)
        }
    }

    // Insertion-ordered set of view-model classes shown since the last onSubscribe; it is cleared
    // for each new session.
    private val viewModelTypes = LinkedHashSet<KClass<out VM>>()

    fun subscribe(lifetimeSource: LifetimeSource, application: App) {
        runInBackground {
            // The dispatcher uses the eternal lifetime, so the only thing that ends this context
            // is cancelling presenterContext.
            val currentContext = ExecutorDispatcher(backgroundExecutor, Lifetime.Eternal).coroutineContext + exceptionHandler
            presenterContext?.cancel()
            presenterContext = currentContext
            // The lifetime and session are stored before the null check below, so after the
            // session becomes null the action methods drop their actions.
            application.workspaceConnection.activeUserSession.forEachLifetime(lifetimeSource) { lifetime, userSession ->
                this@BasePresenter.lifetime = lifetime
                session = userSession
                launchWithLifetime(lifetime, currentContext) {
                    if (lifetime.isTerminated) return@launchWithLifetime
                    if (userSession == null) return@launchWithLifetime
                    val screenName = this@BasePresenter.javaClass.simpleName
                    log.info("AppActions: $screenName Calling onSubscribe()")
                    // Resets the registered types so the offline check only counts view models
                    // shown for this session.
                    viewModelTypes.clear()
                    val access = application.workspaceConnection.activeWorkspaceAccess
                    val offlineNavigation = createNavigation(userSession, access)
                    navigation = offlineNavigation
                    log.info("Offline mode: startTime = ${SystemClock.elapsedRealtime()}")
                    onSubscribe(
                        lifetime.makeNestedOrTerminated(),
                        userSession,
                        application.workspaceConnection.activeWorkspaceAccess,
                        offlineNavigation
                    )
                    // Set only after onSubscribe's suspend call has returned, which lets
                    // executeActionWhenReady run queued actions against a subscribed screen.
                    ready = true
                    Metrics.reportOpenScreen(userSession, screenName)
                    FirebaseCrashlytics.getInstance().log("Go to $screenName")
                    // The check is awaited inline, so in debug builds the 500 ms delay also
                    // postpones observing pendingActions.
                    offlineMode?.also { checkIfDataVmIsReady(it) }
                    // Each emission launches every listed action under the session lifetime, then
                    // empties the list; that empty emission launches nothing.
                    pendingActions.observe(
                        { actions ->
                            actions.forEach {
                                launchWithLifetime(lifetime, currentContext) {
                                    handleAction(lifetime, userSession, offlineNavigation, it)
                                }
                            }
                            pendingActions.value = emptyList()
                        },
                        lifetime
                    )
                }
            }

            application.workspaceConnection.activeWorkspaceAccess.forEachLifetime(lifetimeSource) { lifetime, access ->
                launchWithLifetime(lifetime, currentContext) {
                    if (lifetime.isTerminated) return@launchWithLifetime
                    if (access == null) return@launchWithLifetime
                    onWorkspaceAccess(lifetime, access)
                }
            }
        }
    }

    open fun unsubscribe(onDone: () -> Unit) {
        runInBackground {
            // After this, executeActionWhenReady keeps re-posting until the next subscribe
            // completes.
            ready = false
            navigation = null
            // Discards queued actions that have not been handled yet.
            pendingActions.value = emptyList()
            onDone()
        }
    }

    // Reports expected view models of an offline-capable screen that were not shown in time
    private suspend fun checkIfDataVmIsReady(offlineMode: OfflineMode) {
        if (BuildConfig.DEBUG) {
            delayFor(500)
            log.info("Offline mode: endTime = ${SystemClock.elapsedRealtime()}")
            val expectedVmTypes = offlineMode.expectedVms
            // Collects each expected type for which no registered class is the same class or a
            // subclass; for example, expected [A, B] with registered [SubA] gives [B].
            val missedTypes = expectedVmTypes.fold(emptyList<KClass<out ArchViewModel>>()) { list, expectedType ->
                val actualTypeFound = viewModelTypes.firstOrNull { actualType ->
                    actualType == expectedType || actualType.isSubclassOf(expectedType)
                }
                if (actualTypeFound == null) list + expectedType else list
            }

            if (missedTypes.isNotEmpty()) {
                val presenterName = javaClass.simpleName
                val vmNames = missedTypes.map { it.simpleName }.toString()
                // The name list and message are built before the level check, so the check only
                // skips the call to warn.
                if (log.isWarnEnabled) {
                    log.warn(
                        "$presenterName" +
                                " screen should work in offline mode" +
                                " (offlineMode is not null in presenter),"
                                + " but didn't provide expected view models"
                                + " ($vmNames)"
                                + " from cache in time.\n"
                                + "One of the common reasons for that are "
                                + "`resolveOrFetch` calls, that blocks presenter from showing cache."
                    )
                }
            }
        }
    }

    // Actions set here are launched once the current session's onSubscribe has finished and
    // observation has started; until then they stay in the list.
    val pendingActions: PropertyImpl<List<A>> = PropertyImpl(emptyList())
}
