/*
 * Declares a class that cannot be instantiated, with only an empty companion object.
 */
package circlet.android.ui.projects.dashboardSettings

class ProjectDashboardSettingsFragmentDirections private constructor() {
    companion object
}
