/*
 * Drives the general preferences screen by turning view actions into sign-out, workspace switching
 * and screen-open metrics, and by publishing the signed-in user's profile as a UserInfo view
 * model. onSubscribe watches the current member's profile and registers a fresh UserInfo on the
 * main context each time a loaded profile arrives. onWorkspaceAccess fills three properties with
 * the workspace set, the server name and the known workspace list. handleAction reads those
 * properties when SwitchWorkspace is sent, so before onWorkspaceAccess has run the menu gets null
 * values and an empty list.
 */
package circlet.android.ui.settings.generalPreferences

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDeepLinkBuilder
import androidx.profileinstaller.CommonHelpers
import circlet.android.R
import circlet.android.app.AppSettings
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.workspace.UserSession
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.domain.workspace.Workspaces
import circlet.android.domain.workspace.showWorkspacesMenu
import circlet.android.runtime.mainContext
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.createDeepLinkPendingIntent
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.displayName
import circlet.gotoEverything.providers.gotoProfile.describeProfileMemberships
import circlet.platform.metrics.product.events.MobileScreenEvent
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchInLifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.Maybe
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime

class PreferencesPresenter(
    view: PreferencesContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    fragment: Fragment,
    activity: FragmentActivity
) : BasePresenter<PreferencesContract.Action, PreferencesContract.ViewModel>(
    view,
    createNavigation,
    null
), PreferencesContract.Presenter {

    /**
     * Kept as an Activity because it is what the workspaces menu and NavDeepLinkBuilder are given.
     */
    private val activity: Activity = activity

    /**
     * Null until onWorkspaceAccess stores the access's workspace set.
     */
    private val currentWorkspace: PropertyImpl<Workspaces?> =
        PropertyImpl(null)
    /**
     * Stays null when the shell or its configuration is null.
     */
    private val workspaceName: PropertyImpl<String?> =
        PropertyImpl(null)
    /**
     * Empty until the first update from workspacesProperty arrives.
     */
    private val knownWorkspaces: PropertyImpl<List<WorkspaceInfo>> =
        PropertyImpl(emptyList())

    /**
     * Anything launched from the menu callback is bound to the lifetime passed here, not to the
     * presenter's subscription.
     */
    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: PreferencesContract.Action
    ) {
        when (action) {
            PreferencesContract.Action.LogOut -> {
                session.workspaceLogin.signOut()
            }
            PreferencesContract.Action.SwitchWorkspace -> {
                // The menu is given whatever the three properties hold at this moment, and the
                // trailing lambda is its callback.
                showWorkspacesMenu(
                    lifetime,
                    activity,
                    session.imageLoader,
                    currentWorkspace.value,
                    knownWorkspaces.value,
                    workspaceName.value
                ) {
                    // The callback may run off the UI thread, so the intent is built and sent on
                    // mainContext. It is tied to the action's lifetime, so it is dropped if that
                    // lifetime ends first.
                    launchWithLifetime(
                        lifetime,
                        mainContext
                    ) {
                        // Opens the workspaces screen through a deep link
                        val intent = NavDeepLinkBuilder(activity).apply {
                            setGraph(R.navigation.main)
                            setDestination(R.id.workspaces)
                        }.createDeepLinkPendingIntent(
                            null,
                            R.id.workspaces
                        )
                        // The hint is requested only while workspacesHintShown is not true; a
                        // missing key reads as false.
                        if (!AppSettings.sharedPrefs.getBoolean("workspacesHintShown", false))
                            CommonHelpers.putBooleanPref(AppSettings.sharedPrefs, "showWorkspacesHint", true)
                        // createDeepLinkPendingIntent may yield null, in which case nothing is
                        // sent.
                        intent?.send()
                    }
                }
            }
            PreferencesContract.Action.OnNotificationSettingsOpen -> {

                // This branch only reports the screen-open event; it performs no navigation.
                Metrics.reportOpenScreen(session, MobileScreenEvent.NotificationSettings)
            }
            PreferencesContract.Action.OnFeedbackOpen -> {

                Metrics.reportOpenScreen(session, MobileScreenEvent.SendFeedback)
            }
        }
    }

    override suspend fun onSubscribe(
        sourceLifetime: LifetimeSource,
        session: UserSession,
        view: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // The member id is read once here, so the watched profile is fixed for the whole
        // subscription.
        val source = session.teamDirectory.getMemberSource(session.workspace.me.value.id).loadedProperty
        // Each emitted value runs the block with a nested lifetime lt, which is handed both to the
        // launch and to the new UserInfo.
        source.forEachLifetime(sourceLifetime) { lt, memberProfile ->
            val meProfile = memberProfile.data
            // Values that are not Maybe.Just, or that hold null, are skipped, so no view model is
            // registered until a profile has loaded.
            if (meProfile is Maybe.Just) {
                val model = meProfile.value
                if (model != null) {
                    // registerViewModel runs on the main context.
                    launchInLifetime(
                        lt,
                        mainContext
                    ) {
                        // A new UserInfo is registered for every loaded profile value, carrying
                        // the display name, membership description, avatar, id and workspace URL.
                        registerViewModel(
                            PreferencesContract.ViewModel.UserInfo(
                                lt,
                                session.imageLoader,
                                model.profile.displayName(),
                                describeProfileMemberships(model.profileRef),
                                model.profile.avatar,
                                model.profile,
                                model.profile.id,
                                session.workspaceUrl
                            )
                        )
                    }
                }
            }

        }
    }

    override suspend fun onWorkspaceAccess(
        lifetime: Lifetime,
        workspaceAccess: ActiveWorkspaceAccess
    ) {
        // Stored before observing, so the menu has the workspace set even before the first list
        // update.
        currentWorkspace.value = workspaceAccess.workspaces
        workspaceName.value = workspaceAccess.shell?.configuration?.server
        // Each new list is copied into the field until lifetime ends; the lambda parameter shadows
        // the field, so this. is needed to reach it.
        workspaceAccess.workspaces.workspacesProperty.observe({ knownWorkspaces ->
            this.knownWorkspaces.value = knownWorkspaces
        }, lifetime)
    }
}
