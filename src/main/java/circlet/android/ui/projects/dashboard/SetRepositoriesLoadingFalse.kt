/*
 * Sets a repositories widget's isLoaded flag to false; any other widget type fails the cast.
 */
package circlet.android.ui.projects.dashboard

import circlet.code.mobile.RepositoriesDashboardWidgetVM
import circlet.mobile.DashboardWidgetVM

private suspend fun setRepositoriesLoadingFalse(it: DashboardWidgetVM) {
    (it as RepositoriesDashboardWidgetVM).isLoaded.value = false
}
