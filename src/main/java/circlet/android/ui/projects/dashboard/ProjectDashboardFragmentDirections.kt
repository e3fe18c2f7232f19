/*
 * Cannot be instantiated from outside; its empty companion object is its only accessible member.
 */
package circlet.android.ui.projects.dashboard

class ProjectDashboardFragmentDirections private constructor() {
    companion object
}
