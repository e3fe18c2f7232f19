/*
 * Deprecated, API-serializable counterpart of DashboardItemData with the same name and enabled
 * flag.
 */
package circlet.client.api.dashboard

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated("")
data class DashboardItemState(val name: String, val isEnabled: Boolean)
