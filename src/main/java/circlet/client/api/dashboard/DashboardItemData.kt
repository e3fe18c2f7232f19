/*
 * Holds a dashboard item's name and whether it is enabled; preference layouts use it as row cells.
 */
package circlet.client.api.dashboard

data class DashboardItemData(val name: String, val isEnabled: Boolean)
