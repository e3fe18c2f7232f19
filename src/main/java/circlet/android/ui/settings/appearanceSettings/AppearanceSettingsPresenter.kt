/*
 * Builds the appearance settings screen as one flat list of group items and publishes it as the
 * view model. onSubscribe first shows Loading. It then watches the contact list's collapse mode,
 * settings flag and groups, together with the local recreateRequest, and rebuilds the whole list
 * after each throttled change. Theme choices go through selectTheme, which applies the night mode,
 * stores it and flips recreateRequest so the checked option is redrawn. Chat choices are sent
 * through M2Ex and reach the screen only when the watched properties change.
 */
package circlet.android.ui.settings.appearanceSettings

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.launch
import circlet.android.runtime.mainContext
import circlet.android.runtime.widgets.groupAdapter.GroupItem
import circlet.android.runtime.widgets.groupAdapter.GroupItem.Divider
import circlet.android.runtime.widgets.groupAdapter.GroupItem.RadioButton
import circlet.android.runtime.widgets.groupAdapter.GroupItem.RoundedBottom
import circlet.android.runtime.widgets.groupAdapter.GroupItem.RoundedTop
import circlet.android.runtime.widgets.groupAdapter.GroupItem.Space
import circlet.android.runtime.widgets.groupAdapter.GroupItem.Switch
import circlet.android.runtime.widgets.groupAdapter.GroupItem.Text
import circlet.android.runtime.widgets.groupAdapter.GroupItem.Title
import circlet.android.ui.common.navigation.Navigation
import circlet.client.M2Ex
import circlet.client.api.CollapseContacts
import circlet.client.api.impl.asM2
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import runtime.reactive.merge
import runtime.reactive.mutableProperty
import runtime.reactive.throttle
import com.jetbrains.space.R

class AppearanceSettingsPresenter(
    view: AppearanceSettingsContract.View,
    callback: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    activity: FragmentActivity
) : BasePresenter<AppearanceSettingsContract.Action, AppearanceSettingsContract.ViewModel>(view, callback, null),
    AppearanceSettingsContract.Presenter {
    /**
     * Used only to read strings and open shared preferences.
     */
    private val activity: Activity = activity

    // Flipped after a theme change so that the settings list is rebuilt
    private val recreateRequest = mutableProperty(true)

    /**
     * presenterContext is dereferenced with !! below, so it must already be set when subscription
     * starts.
     */
    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        property: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        val workspace = session.workspace

        val contactListVm = workspace.chat.contactListVm

        // Stays on screen until the first throttled emission produces the settings list.
        registerViewModel(AppearanceSettingsContract.ViewModel.Loading)

        // The merged values are ignored: an emission only signals that the current values must be
        // read again. The 200 throttle should turn several close changes into fewer rebuilds. Each
        // emission's lifetime lf is handed to the theme click handlers.
        merge(
            listOf(
                contactListVm.collapseContacts,
                contactListVm.settingsFlag,
                contactListVm.groups,
                recreateRequest
            )
        ).throttle(200, presenterContext!!).forEachLifetime(lifetime) { lf, _ ->
            val groups = contactListVm.groups.value
            val result = ArrayList<GroupItem>()

            // Groups whose id is "0" get no switch, and the rest are shown in ascending sortOrder,
            // for example sortOrder 3, 1, 2 shows as 1, 2, 3.
            val channelGroups = groups
                .filter { it.groupId != "0" }
                .sortedBy { it.sortOrder }

            // This is read once per rebuild, so the checked button changes only after
            // recreateRequest forces a rebuild. If the mode is none of the three compared here,
            // such as MODE_NIGHT_UNSPECIFIED, no theme button is checked.
            val appCompatDelegate = AppCompatDelegate.getDefaultNightMode()
            result.add(Title("themeHeader", activity.getString(R.string.appearance_settings_theme_header)))
            // RoundedTop and RoundedBottom items enclose each section: this pair encloses the
            // theme buttons, and the second pair encloses the chat settings.
            result.add(RoundedTop("firstWidgetStart"))
            result.add(
                RadioButton(
                    "themeSystem",
                    activity.getString(R.string.theme_settings_option_system_settings),
                    enabled = appCompatDelegate == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                ) {
                    selectTheme(lf, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            )
            result.add(
                RadioButton(
                    "themeDark",
                    activity.getString(R.string.theme_settings_option_dark),
                    enabled = appCompatDelegate == AppCompatDelegate.MODE_NIGHT_YES
                ) {
                    selectTheme(lf, AppCompatDelegate.MODE_NIGHT_YES)
                }
            )
            result.add(
                RadioButton(
                    "themeLight",
                    activity.getString(R.string.theme_settings_option_light),
                    enabled = appCompatDelegate == AppCompatDelegate.MODE_NIGHT_NO
                ) {
                    selectTheme(lf, AppCompatDelegate.MODE_NIGHT_NO)
                }
            )
            result.add(RoundedBottom("firstWidgetEnd"))
            result.add(Space("chatsHeaderSpace"))
            result.add(Title("chatsHeader", activity.getString(R.string.appearance_settings_chats_header)))
            result.add(RoundedTop("secondWidgetStart"))
            result.add(Text("chatsTabsHeader", activity.getString(R.string.appearance_settings_chat_tabs)))
            // Each switch is keyed by the group id and is on when the group is not hidden. The
            // switch sends the inverse to setChannelMuted, so turning it on sends muted = false.
            channelGroups.forEach { channelGroup ->
                result.add(
                    Switch(channelGroup.groupId, channelGroup.title, !channelGroup.hidden) { enabled ->
                        workspace.launch {
                            M2Ex(workspace.client.api.asM2()).setChannelMuted(channelGroup.groupId, !enabled)
                        }
                    }
                )
            }
            result.add(Divider("firstDivider"))
            result.add(Text("chatsCollapseToOneLineHeader", activity.getString(R.string.appearance_settings_collapse_to_one_line)))
            // Each collapse option is checked when it equals the current collapseContacts value.
            // Picking one only sends the request, and the check moves when collapseContacts
            // changes and triggers a rebuild.
            result.add(
                RadioButton(
                    "collapseAllChats",
                    activity.getString(R.string.appearance_settings_collapse_all_chats),
                    contactListVm.collapseContacts.value == CollapseContacts.All
                ) {
                    workspace.launch {
                        M2Ex(workspace.client.api.asM2()).setCollapseContacts(CollapseContacts.All)
                    }
                }
            )
            result.add(
                RadioButton(
                    "collapseFavorites",
                    activity.getString(R.string.appearance_settings_collapse_favorite_chats),
                    contactListVm.collapseContacts.value == CollapseContacts.Pinned
                ) {
                    workspace.launch {
                        M2Ex(workspace.client.api.asM2()).setCollapseContacts(CollapseContacts.Pinned)
                    }
                }
            )
            result.add(
                RadioButton(
                    "collapseNothing",
                    activity.getString(R.string.appearance_settings_collapse_nothing),
                    contactListVm.collapseContacts.value == CollapseContacts.None
                ) {
                    workspace.launch {
                        M2Ex(workspace.client.api.asM2()).setCollapseContacts(CollapseContacts.None)
                    }
                }
            )
            result.add(Divider("secondDivider"))
            // The handler sends the opposite of the value captured when this list was built, not
            // the switch's reported state. The new value appears once settingsFlag changes.
            val hideTabLabels = contactListVm.settingsFlag.value
            result.add(
                Switch(
                    "hideTabLabels",
                    activity.getString(R.string.appearance_settings_hide_tab_labels),
                    hideTabLabels
                ) {
                    workspace.launch {
                        M2Ex(workspace.client.api.asM2()).setHideTabLabels(!hideTabLabels)
                    }
                }
            )
            result.add(RoundedBottom("secondWidgetEnd"))
            // Every rebuild replaces the whole list.
            registerViewModel(AppearanceSettingsContract.ViewModel.Settings(result))
        }
    }

    /**
     * Runs on the main context within the lifetime of the list build that created the button,
     * because night mode and the UI flag must change together.
     */
    private fun selectTheme(lf: Lifetime, theme: Int) {
        launchWithLifetime(lf, mainContext) {
            val prefs = activity.getSharedPreferences("space.android.theme", Context.MODE_PRIVATE)

            AppCompatDelegate.setDefaultNightMode(theme)
            // commit() writes synchronously, so the choice is stored before the list is rebuilt.
            prefs.edit().putInt("space.android.selectedTheme", theme).commit()

            // Only the change matters, not the value: toggling makes merge emit and rebuild the
            // list with the new night mode checked.
            recreateRequest.value = !recreateRequest.value
        }
    }

    /**
     * Actions are not handled here, because every interaction goes through the item callbacks
     * built in onSubscribe.
     */
    override suspend fun handleAction(
        lf: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: AppearanceSettingsContract.Action
    ) {
        // do nothing
    }
}
