/*
 * Backs a screen where the user orders project dashboard widgets and moves them between an enabled
 * and a disabled group. onSubscribe shows a loading state, creates the settings VM, waits for it
 * to load, and then rebuilds one flat row list whenever either widget list changes: enabled
 * widgets, one header, then disabled widgets. handleAction reads that row list to turn drag
 * positions and toggle clicks into edits of the two lists and saves them. The merged subscription
 * then pushes the rebuilt rows to the view.
 */
package circlet.android.ui.projects.dashboardSettings

import runtime.reactive.MutableProperty
import circlet.android.app.workspace.ActiveWorkspaceAccess
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import circlet.android.app.App
import circlet.android.domain.workspace.UserSession
import circlet.android.domain.workspace.WorkspacesImpl
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.projects.dashboard.getWidgetIconRes
import circlet.android.ui.projects.dashboardSettings.ProjectDashboardSettingsContract.Action
import circlet.android.ui.projects.dashboardSettings.ProjectDashboardSettingsContract.ViewModel
import com.jetbrains.space.R
import kotlin.math.min
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import mobile.projects.ProjectsDashboardSettingsVM
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitTrue
import runtime.reactive.merge

class ProjectDashboardSettingsPresenter(
    view: ProjectDashboardSettingsContract.View,
    navigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    activity: FragmentActivity
) : BasePresenter<Action, ViewModel>(view, navigation, null),
    ProjectDashboardSettingsContract.Presenter {

    companion object : KLogging()

    /**
     * Stays null until onSubscribe creates it, so any action that arrives earlier does nothing
     * because of the vm?.let guards.
     */
    private var vm: AndroidProjectsDashboardSettingsVM? = null
    private val activity: Activity = activity
    /**
     * The rows last sent to the view; handleAction indexes into it with drag positions, so it must
     * match what the view shows.
     */
    private var items: List<SettingsListItem> = listOf()

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: Action
    ) {
        when (action) {
            is Action.ElementChangedPlace -> {
                val src = action.from
                var dst = action.to
                if (src != dst) {
                    val item = items[src]
                    if (item is SettingsListItem.Widget) {
                        val headerStr = activity.getString(R.string.project_dashboard_settings_available_widgets)
                        // The header separates the two groups, and its position equals the number
                        // of enabled widgets, e.g. 3 enabled widgets put it at 3.
                        val headerInd = items.indexOfFirst { it is SettingsListItem.Header && it.title == headerStr }
                        var enabled = item.settings.enabled

                        // Dropping onto the header position flips the widget either way: with the
                        // header at 3, an enabled widget dropped at 3 or later becomes disabled,
                        // and a disabled one dropped at 3 or earlier becomes enabled.
                        if (enabled && dst >= headerInd || !enabled && dst <= headerInd) {
                            enabled = !enabled
                        }

                        // Converts a row position into an index within the disabled list by
                        // subtracting the header position, e.g. header 3 and drop at 5 gives 2;
                        // enabled positions already match the enabled list.
                        if (!enabled) {
                            dst -= headerInd
                        }

                        if (logger.isDebugEnabled) {
                            logger.debug("Moving item to position: $dst, enabled: $enabled")
                        }
                        vm?.let {
                            val widgetType = item.settings.type
                            val disabledWidgets = it.disabledWidgets
                            val enabledWidgets = it.enabledWidgets
                            if (enabled) {
                                // The widget is removed from the other group first, so it is never
                                // kept in both lists.
                                disabledWidgets.value = ProjectsDashboardSettingsVM.withoutType(disabledWidgets.value, widgetType)
                                val updatedItems = enabledWidgets.value.toMutableList().apply {
                                    remove(widgetType)
                                    // Removing the widget first shortens the list, and min clamps
                                    // the target so that a position past the end appends instead
                                    // of throwing.
                                    add(min(size, dst), widgetType)
                                }

                                enabledWidgets.value = updatedItems
                            } else {
                                enabledWidgets.value = ProjectsDashboardSettingsVM.withoutType(enabledWidgets.value, widgetType)
                                val updatedItems = disabledWidgets.value.toMutableList().apply {
                                    remove(widgetType)
                                    add(min(size, dst), widgetType)
                                }

                                disabledWidgets.value = updatedItems
                            }

                            // Persists both lists; the assignments above already trigger the row
                            // rebuild in onSubscribe.
                            it.saveCurrentSettings()
                        }
                    } else {
                        if (logger.isWarnEnabled) {
                            logger.warn("SettingsListItem.Header shouldn't be moved")
                        }
                    }
                }
            }
            is Action.OnToggleClick -> {
                vm?.let {
                    val widgetType = action.widgetType
                    val disabledWidgets = it.disabledWidgets
                    val enabledWidgets = it.enabledWidgets
                    if (action.enabled) {
                        disabledWidgets.value = ProjectsDashboardSettingsVM.withoutType(disabledWidgets.value, widgetType)
                        // A widget already in the target list keeps its place, so repeated toggles
                        // neither duplicate it nor reorder it; a new one goes to the end.
                        enabledWidgets.value = if (enabledWidgets.value.contains(widgetType)) {
                            enabledWidgets.value
                        } else {
                            enabledWidgets.value.toMutableList().apply { add(widgetType) }
                        }
                    } else {
                        enabledWidgets.value = ProjectsDashboardSettingsVM.withoutType(enabledWidgets.value, widgetType)
                        disabledWidgets.value = if (disabledWidgets.value.contains(widgetType)) {
                            disabledWidgets.value
                        } else {
                            disabledWidgets.value.toMutableList().apply { add(widgetType) }
                        }
                    }
                    it.saveCurrentSettings()
                }
            }
        }
    }

    override suspend fun onSubscribe(
        lt: LifetimeSource,
        session: UserSession,
        property: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // The view shows a loading state until the VM reports that it has loaded.
        registerViewModel(ViewModel.Loading)

        val version = activity.applicationContext as App
        val workspaces = version.workspaceConnection.workspaces.value as WorkspacesImpl

        // The VM lives for the subscription lifetime and reads and writes its settings through the
        // workspace's permanent persistence.
        val vm = AndroidProjectsDashboardSettingsVM(lt, workspaces.permanentPersistence)

        vm.reloadDashboardSettings()
        // The field is assigned before the wait, so actions can already edit the lists while
        // loading is still in progress.
        this.vm = vm
        vm.isLoaded.awaitTrue(lt)

        val combinedPropertySources = listOf(vm.enabledWidgets, vm.disabledWidgets)
        // Runs on every change of either list for the lifetime lt, rebuilding all rows from the
        // current values of both lists.
        merge(combinedPropertySources).forEach(lt) {
            val enabledSettings = vm.enabledWidgets.value.mapIndexed { index, widgetType ->
                SettingsListItem.Widget(
                    settings = ProjectsDashboardSettingsVM.WidgetSetting(
                        type = widgetType,
                        enabled = true
                    ),
                    iconRes = widgetType.getWidgetIconRes(),
                    index = index
                )
            } + SettingsListItem.Header(
                title = activity.getString(R.string.project_dashboard_settings_available_widgets),
                subtitle = activity.getString(R.string.project_dashboard_settings_available_widgets_hint)
            )

            val disabledSettings = vm.disabledWidgets.value.mapIndexed { index, widgetType ->
                SettingsListItem.Widget(
                    settings = ProjectsDashboardSettingsVM.WidgetSetting(
                        type = widgetType,
                        enabled = false
                    ),
                    iconRes = widgetType.getWidgetIconRes(),
                    index = vm.enabledWidgets.value.size + index + 1
                )
            }

            items = enabledSettings + disabledSettings
            registerViewModel(ViewModel.Settings(items))
        }
    }
}
