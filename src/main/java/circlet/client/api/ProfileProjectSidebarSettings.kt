/*
 * Serializable data record holding the sidebar items in settings and an optional
 * configurationSettings list, where null differs from empty; equality and copy cover all six
 * fields.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProfileProjectSidebarSettings(
        /* arena */ override val arenaId: String,
        override val id: String,
        val settings: List<ProjectSidebarItem>,
        val configurationSettings: List<ProjectSidebarItem>?,
        override val archived: Boolean,
        override val temporaryId: String?) : ARecord
