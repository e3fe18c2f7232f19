/*
 * Holds no navigation actions; the private constructor blocks instances.
 */
package circlet.android.ui.projects.projectSelection

class ProjectSelectionFragmentDirections private constructor() {
    companion object {
    }
}
