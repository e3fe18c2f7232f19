/*
 * Drives the main screen by turning the user session into view models: throttled chat and to-do
 * badges, the avatar, and new-item actions gated by permissions. When subscribed, it also starts
 * an app update check. For each non-null workspace access it stores that access's workspace list
 * in a shared property, and coroutines later add the organization record of the current workspace
 * to that list as a logged workspace. When an access has no shell, or its login reports false, it
 * sends one close-and-open-login view model built from the first known workspace list. Link
 * actions go through a background queue so they are not lost before a session exists.
 */
package circlet.android.ui.main

import androidx.fragment.app.FragmentActivity
import circlet.android.app.AppUpdaterManager
import circlet.android.app.AppUpdatesContext
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.push.ParcelableTokenInfo
import circlet.android.domain.workspace.LoggedWorkspaceInfo
import circlet.android.domain.workspace.UserSession
import circlet.android.domain.workspace.Workspaces
import circlet.android.runtime.arch.AppendActionTask
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.backgroundExecutor
import circlet.android.ui.common.navigation.Navigation
import circlet.common.permissions.AddNewChannels
import circlet.common.permissions.EditAbsences
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeNestedOrTerminated
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.asProperty
import runtime.reactive.forEachLifetime
import runtime.reactive.merge
import runtime.reactive.throttle

class MainScreenPresenter(
    view: MainScreenContract.View,
    getNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val activity: FragmentActivity
) : BasePresenter<MainScreenContract.Action, MainScreenContract.ViewModel>(view, getNavigation, null), MainScreenContract.Presenter {

    /**
     * Holds the workspace list from the most recent non-null access. Only the constructor sets it
     * to null; a later null access leaves the old value in place.
     */
    private val activeWorkspaceProperty = PropertyImpl<Workspaces?>(null)

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: MainScreenContract.Action
    ) {
        // ReportDbSizes is accepted but does nothing here; the other two actions need the session
        // or navigation passed in.
        when (action) {
            MainScreenContract.Action.ReportOpenApp -> Metrics.reportOpenApp(session)
            MainScreenContract.Action.ReportDbSizes -> Unit
            is MainScreenContract.Action.OpenLink -> navigation.openUrl(action.uri)
        }
    }

    /**
     * A link that starts the screen can come before the presenter has a session: it waits among the
     * pending actions, which the presenter handles once subscribed.
     */
    override fun executeAction(action: MainScreenContract.Action) =
        if (action is MainScreenContract.Action.OpenLink) backgroundExecutor.execute(AppendActionTask(this, action)) else super.executeAction(action)

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        activeWorkspace: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        val imageLoader = session.imageLoader
        val chatIndicatorSource = session.workspace.chatIndicator
        // Either source changing fires the merged stream, throttled by 300. Both values are read
        // again from the sources when the badge is built, so one ChatBadge carries the current
        // pair. For example, counter going to 3 while hasUpdates turns true gives a badge with
        // true and 3.
        listOf(chatIndicatorSource.counter, chatIndicatorSource.hasUpdates)
            .merge().throttle(300, presenterContext!!).forEach(lifetime) {
                registerViewModel(
                    MainScreenContract.ViewModel.ChatBadge(
                        chatIndicatorSource.hasUpdates.value,
                        chatIndicatorSource.counter.value
                    )
                )
            }
        val todoSource = session.workspace.todoList.indicator
        // Built the same way as the chat badge: visibility and count are read from the source when
        // the badge is emitted.
        listOf(todoSource.count, todoSource.isVisible())
            .merge().throttle(300, presenterContext!!).forEach(lifetime) {
                registerViewModel(
                    MainScreenContract.ViewModel.TodoBadge(
                        todoSource.isVisible().value,
                        todoSource.count.value
                    )
                )
            }
        // Each profile status change emits a new Avatar bound to the subscription lifetime and the
        // session image loader.
        session.workspace.statusProperty.forEach(lifetime) { profile ->
            registerViewModel(MainScreenContract.ViewModel.Avatar(lifetime, profile, imageLoader))
        }

        // The callback reports in-app update metrics for this session.
        AppUpdaterManager.checkForUpdate(lifetime, AppUpdatesContext(activity) {
            Metrics.reportInAppUpdates(session)
        })

        // Each access value gets its own lifetime lt, and everything started below is bound to it.
        // A null access starts nothing.
        activeWorkspace.forEachLifetime(lifetime) { lt, access ->
            if (access != null) {
                activeWorkspaceProperty.value = access.workspaces

                // The organization stream is collected in the background, and each record starts
                // its own coroutine under lt.
                launchWithLifetime(lt, backgroundContext) {
                    session.workspace.org.getOrganization().forEach(lt) { organizationRecord ->
                        launchWithLifetime(lt, backgroundContext) {
                            // Reads the property again rather than capturing the workspaces from
                            // the line above, so the record goes into whatever workspace list is
                            // current when the coroutine runs; a null value (or record) skips
                            // the write.
                            if (organizationRecord != null) activeWorkspaceProperty.value?.let {
                                // The entry is keyed by the workspace key; userId is filled with
                                // the session's workspace URL as it stands.
                                it.addLoggedWorkspace(
                                    session.workspace.workspaceKey,
                                    LoggedWorkspaceInfo(
                                        orgId = organizationRecord.orgId,
                                        userId = session.workspaceUrl,
                                        logoId = organizationRecord.logoId,
                                        name = organizationRecord.name,
                                        slogan = organizationRecord.slogan,
                                        tokenInfo = with(ParcelableTokenInfo) {
                                            session.tokenSource.fetchTokenInfo().fromTokenInfo()
                                        }
                                    )
                                )
                            }
                        }
                    }
                }

                // Both permission checks become properties tied to lt, so they are dropped when
                // the access changes.
                val canCreateChannel = session.workspace
                    .permissions.hasGlobalRight(AddNewChannels).asProperty(lt)
                // The profile is read from statusProperty once, here, so later status changes do
                // not re-run this check until a new access arrives.
                val canRequestTimeOff = session.workspace
                    .permissions.hasProfileRight(
                        session.workspace.statusProperty.value,
                        EditAbsences
                    ).asProperty(
                        lt
                    )
                // A change to either permission emits NewFabActions holding both current values.
                listOf(canCreateChannel, canRequestTimeOff)
                    .merge()
                    .forEach(lt) {
                        registerViewModel(
                            MainScreenContract.ViewModel.NewFabActions(
                                canCreateChannel = canCreateChannel.value,
                                canCreateAbsence = canRequestTimeOff.value
                            )
                        )
                    }
            }
        }
    }

    /**
     * A missing shell, or a login that turns false, leads to the login page, together with a flag
     * set when no known workspace has logged info. For example, two workspaces with null
     * loggedWorkspaceInfo give true, and one with info gives false.
     */
    override suspend fun onWorkspaceAccess(lifetime: Lifetime, access: ActiveWorkspaceAccess) {
        val workspaceShell = access.shell
        logger.debug {
            "activeWorkspace changed to $workspaceShell"
        }
        if (workspaceShell == null) {
            // A nested lifetime lets the code stop just this subscription after the first list
            // arrives, without ending the outer lifetime.
            val nestedLifetime = lifetime.makeNestedOrTerminated()
            access.workspaces.workspacesProperty.forEach(nestedLifetime) { workspaces ->
                logger.trace { "knownWorkspaces are ${workspaces.joinToString { it.serverUrl }}" }
                registerViewModel(
                    MainScreenContract.ViewModel.CloseScreenAndOpenLoginPage(
                        workspaces,
                        workspaces.filter { it.loggedWorkspaceInfo != null }.isEmpty()
                    )
                )
                // only the first known list is needed
                nestedLifetime.terminate()
            }
        } else {
            // Only an explicit false triggers; true or null do nothing. The nested lifetime comes
            // from lt, so a new login value also ends a pending subscription.
            workspaceShell.login.loggedIn.forEachLifetime(lifetime) { lt, isLoggedIn ->
                if (isLoggedIn == false) {
                    val nestedLifetime = lt.makeNestedOrTerminated()
                    access.workspaces.workspacesProperty.forEach(nestedLifetime) { workspaces ->
                        logger.trace { "knownWorkspaces are ${workspaces.joinToString { it.serverUrl }}" }
                        registerViewModel(
                            MainScreenContract.ViewModel.CloseScreenAndOpenLoginPage(
                                workspaces,
                                workspaces.filter { it.loggedWorkspaceInfo != null }.isEmpty()
                            )
                        )
                        // only the first known list is needed
                        nestedLifetime.terminate()
                    }
                }
            }
        }
    }

    /**
     * Provides the logger used for the debug and trace messages above.
     */
    companion object : KLogging()
}
