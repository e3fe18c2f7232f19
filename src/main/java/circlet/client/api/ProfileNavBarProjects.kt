/*
 * Serializable data record that pairs an id and arena with a list of project refs; equality,
 * hashing and copy cover all five fields, including archived and temporaryId.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProfileNavBarProjects(
    override val arenaId: String,
    override val id: String,
    val projects: List<Ref<PR_Project>>,
    override val archived: Boolean,
    override val temporaryId: String?
) : ARecord
