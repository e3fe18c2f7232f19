/*
 * Android setup of the shared dashboard settings view model, giving it a child persistence created
 * with the "project_dashboard/" prefix. Settings are reloaded as soon as the object is built. The
 * widget defaults come from a getter that builds a fresh list on every read.
 */
package circlet.android.ui.projects.dashboardSettings

import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.runtime.persistence.AndroidPermanentPersistence

import libraries.coroutines.extra.Lifetime

import mobile.projects.ProjectsDashboardSettingsVM

class AndroidProjectsDashboardSettingsVM(
    override val lifetime: Lifetime,
    persistence: AndroidPermanentPersistence
) : ProjectsDashboardSettingsVM(lifetime, persistence.createChild("project_dashboard/") as AndroidPermanentPersistence) {
    /** The lifetime the settings are loaded and stored on. */
    val vmLifetime: Lifetime get() = lifetime

    init {
        reloadDashboardSettings()
    }

    /**
     * Four widgets enabled by default, or five when the repositories feature flag is on; the flag
     * is checked on every read, so a change shows up on the next access.
     */
    override val widgetSettings: ArrayList<WidgetSetting> get() = arrayListOf(
        WidgetSetting(WidgetType.BOARDS, true),
        WidgetSetting(WidgetType.ISSUES, true),
        WidgetSetting(WidgetType.DOCUMENTS, true),
        WidgetSetting(WidgetType.CODE_REVIEWS, true)
    ).also {
        if (LocalFeatureFlags.repositoriesEnabled) {
            it.add(WidgetSetting(WidgetType.REPOSITORIES, true))
        }
    }
}
