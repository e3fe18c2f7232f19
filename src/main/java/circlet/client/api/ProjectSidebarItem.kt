/*
 * Declares a sidebar entry that pairs a name with an enabled flag and is serializable for both the
 * database and the API.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@DbSerializable
@ApiSerializable
data class ProjectSidebarItem(
    val name: String,
    val isEnabled: Boolean
)
