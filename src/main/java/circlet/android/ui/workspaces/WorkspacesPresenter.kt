/*
 * Presenter for the workspace screen. It follows the app's workspace connection, shows the
 * logged-in workspaces sorted by name, and turns user actions (select, delete, incoming intent)
 * into workspace selection and sign-in. Coroutines run on the background context under the given
 * lifetime, and every view update is posted to the main thread through showViewModel. subscribe
 * must run first so that `workspaces` is set; until then, actions that need it do nothing. login
 * watches the active workspace's login attempts, and on success it loads the organization and
 * records a logged workspace entry.
 */
package circlet.android.ui.workspaces

import android.content.Context
import androidx.fragment.app.FragmentManager
import circlet.android.app.App
import circlet.android.app.AppSettings
import circlet.android.domain.push.ParcelableTokenInfo
import circlet.android.domain.workspace.LoggedWorkspaceInfo
import circlet.android.domain.workspace.ResourceOwnerAuthInfo
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.domain.workspace.WorkspaceLogin
import circlet.android.domain.workspace.Workspaces
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.runOnMainThread
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeNestedOrTerminated
import libraries.klogging.KLogging
import runtime.json.fromJson
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFirst
import runtime.reactive.forEachLifetime

class WorkspacesPresenter(
        manager: FragmentManager,
        val context: Context,
        val view: WorkspacesContract.View,
        lifetimeSource: LifetimeSource
) : WorkspacesContract.Presenter {

    /**
     * Set by subscribeToWorkspaces whenever the connection emits a non-null value. While it is
     * null, every executeAction branch that uses it skips its work without reporting anything.
     */
    private var workspaces: Workspaces? = null

    private val lifetime: Lifetime = lifetimeSource
    /**
     * Holds the latest filtered and sorted list shown to the view. DeleteWorkspace looks up
     * entries here by serverUrl.
     */
    private val workspaceList = PropertyImpl<List<WorkspaceInfo>?>(null)

    /**
     * Starts following the connection's workspaces. The subscription lasts as long as the
     * presenter's lifetime.
     */
    fun subscribe() {
        launch(lifetime, backgroundContext) {
            subscribeToWorkspaces()
        }
    }

    override fun executeAction(action: WorkspacesContract.Action) {
        launch(lifetime, backgroundContext) {
            when(action) {
                is WorkspacesContract.Action.WorkspaceSelected -> {
                    workspaces?.let { w ->
                        w.selectWorkspace(action.workspace, false)
                        // Success is reported as soon as selectWorkspace returns, so no login
                        // attempt is watched on this path.
                        showViewModel(WorkspacesContract.ViewModel.LoginSuccess(true))
                    }
                }
                is WorkspacesContract.Action.DeleteWorkspace -> {
                    launch(lifetime, backgroundContext) {
                        // If the list is still null or no serverUrl matches, nothing happens.
                        // Otherwise the first match is handed to setDefaultWorkspace.
                        workspaceList.value?.firstOrNull { it.serverUrl == action.serverUrl }?.let { workspaceInfo ->
                            workspaces?.setDefaultWorkspace(workspaceInfo)
                        }
                    }
                }
                is WorkspacesContract.Action.NewIntent -> {
                    val authInfoString = action.authInfoStr
                    workspaces?.let { w ->
                        val lt = lifetime
                        // With no auth info, the deep link decides the flow. Host "oauth" starts
                        // login from the full path, and "qr-token" first selects the workspace
                        // given by org_url. A null path, any other host or a missing org_url does
                        // nothing.
                        if (authInfoString.isNullOrBlank()) {
                            val path = action.path
                            if (path != null) {
                                if (path.host == "oauth") {
                                    login(lt, w) { wl ->
                                        wl.startLogin(path.toString())
                                    }
                                } else if (path.host == "qr-token") {
                                    val url = path.getQueryParameter("org_url")
                                    if (url != null) {
                                        // Only the workspacesProperty subscription is bound to
                                        // nestedLifetime. login receives the outer lt, so
                                        // terminating the nested lifetime inside the callback
                                        // leaves the login observers running.
                                        val nestedLifetime = lt.makeNestedOrTerminated()
                                        // only the first emission is handled, then the subscription ends
                                        w.workspacesProperty.forEach({
                                            nestedLifetime.terminate()
                                            val ws = WorkspaceInfo(url, null)
                                            w.selectWorkspace(ws, false)
                                            login(lt, w) { wl ->
                                                wl.startLogin(path.toString())
                                            }
                                        }, nestedLifetime)
                                    }
                                }
                            }

                        }
                        else {
                            // The server url from the parsed info selects the workspace; the
                            // info itself is submitted for the sign-in.
                            val authInfo = fromJson(authInfoString, ResourceOwnerAuthInfo::class)
                            // Same pattern as the qr-token branch: the nested lifetime ends the
                            // property subscription after its first callback, while the login
                            // started here lives on lt.
                            val nestedLifetime = lt.makeNestedOrTerminated()
                            // only the first emission is handled, then the subscription ends
                            w.workspacesProperty.forEach({
                                nestedLifetime.terminate()
                                val ws = WorkspaceInfo(authInfo.url, null)
                                w.selectWorkspace(ws, false)
                                login(lt, w) { wl ->
                                    wl.submitAuthInfo(authInfo)
                                }
                            }, nestedLifetime)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows progress, then reacts to each change of the active workspace, each with its own
     * shellLifetime. A null active value is skipped. Otherwise loginStrategy starts the login and
     * the attempt stream is observed until that workspace stops being active, which ends
     * shellLifetime and its observers.
     */
    private fun login(lt: Lifetime, w: Workspaces, loginStrategy: (WorkspaceLogin) -> Unit) {
        showViewModel(WorkspacesContract.ViewModel.LoginProgress)
        w.workspaceChanges.forEachLifetime(lt) { shellLifetime, active ->
            active.value?.let { wi ->
                loginStrategy(wi.login)
                wi.login.attempt.forEach({ ba ->
                    when (ba) {
                        is WorkspaceLogin.Attempt.Success -> {
                            // Success waits for the workspace's first session under shellLifetime
                            // before building the logged entry.
                            launch(shellLifetime, backgroundContext) {
                                // only the first session value is taken
                                wi.sessionSource.awaitFirst(shellLifetime).let {
                                    launch(shellLifetime, backgroundContext) {
                                        // If loadOrganization returns null, the `!!` throws, so
                                        // addLoggedWorkspace and the success view are never
                                        // reached.
                                        val workspaceProfile = it.value.workspace.org.loadOrganization()!!
                                        // The entry is keyed by the configured server and carries
                                        // the organization's id, name, logo and slogan along with
                                        // the session's token info converted to its parcelable
                                        // form.
                                        w.addLoggedWorkspace(
                                            wi.configuration.server,
                                            LoggedWorkspaceInfo(
                                                workspaceProfile.orgId,
                                                it.value.workspaceUrl,
                                                workspaceProfile.logoId,
                                                workspaceProfile.name,
                                                workspaceProfile.slogan,
                                                with(ParcelableTokenInfo) { it.value.tokenSource.fetchTokenInfo().fromTokenInfo() }
                                            )
                                        )
                                        // The flag passed on is whether onboarding was already
                                        // shown.
                                        showViewModel(WorkspacesContract.ViewModel.LoginSuccess(AppSettings.workspacesPreferences.isOnBoardingShown))
                                    }
                                }
                            }
                        }

                        is WorkspaceLogin.Attempt.Failure -> {
                            val ex = ba.reason
                            logger.error(LoginException(ex))
                            val message = ex.message
                            // A message containing "invalid_grant" maps to QrError. Any other
                            // message, including a null one, maps to LoginError carrying lt.
                            showViewModel(if (message != null && message.contains("invalid_grant")) {
                                WorkspacesContract.ViewModel.QrError
                            } else {
                                WorkspacesContract.ViewModel.LoginError(lt)
                            })
                        }

                        is WorkspaceLogin.Attempt.Idle, is WorkspaceLogin.Attempt.InProgress, is WorkspaceLogin.Attempt.Completed -> {
                            // do nothing
                        }
                    }
                }, shellLifetime)
            }
        }
    }

    /**
     * Every view update passes through here, so code running on background coroutines never
     * touches the view directly.
     */
    private fun showViewModel(viewModel: WorkspacesContract.ViewModel) {
        runOnMainThread {
            view.showViewModel(viewModel)
        }
    }


    @Suppress("RedundantLambdaArrow", "PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    private fun subscribeToWorkspaces() {
        val app = context.applicationContext as App
        val connectionLifetimes = app.workspaceConnection
        // Each non-null workspaces value replaces the stored one. Its list subscription is tied to
        // workspaceAccessLifetime, so it stops when the connection emits again.
        connectionLifetimes.workspaces.forEachLifetime(lifetime) { workspaceAccessLifetime, app ->
            app?.let {
                workspaces = app
                app.workspacesProperty.forEach({ workspaces ->
                    showViewModel(WorkspacesContract.ViewModel.ShowAddWorkspaceButton(workspaces))
                    // Only logged entries are kept, sorted by name with null names first. For
                    // example, names "Zeta", null and "Alpha" become [null, "Alpha", "Zeta"].
                    val remoteWorkspaces = workspaces.filter { it.loggedWorkspaceInfo != null }.sortedBy { it.loggedWorkspaceInfo?.name }
                    workspaceList.value = remoteWorkspaces
                    showViewModel(WorkspacesContract.ViewModel.ShowWorkspaces(remoteWorkspaces))
                }, workspaceAccessLifetime)

                // This check runs for every non-null workspaces value, but the flag is stored
                // after the first showing, so the welcome view appears only once.
                if (!AppSettings.workspacesPreferences.isWelcomeScreenShown) {
                    showViewModel(WorkspacesContract.ViewModel.ShowWelcome)
                    AppSettings.workspacesPreferences.isWelcomeScreenShown = true
                }
            }
        }
    }

    /**
     * Supplies the logger used when a login attempt fails.
     */
    companion object : KLogging()

}
