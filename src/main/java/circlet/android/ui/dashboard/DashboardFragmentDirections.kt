/*
 * Declares a class whose only member is an empty companion object.
 */
package circlet.android.ui.dashboard

class DashboardFragmentDirections {
    companion object
}
