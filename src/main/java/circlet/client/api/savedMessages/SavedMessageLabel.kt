/*
 * Holds a label for saved messages, made of a name and a color string; it has no optional name,
 * and an archived label reads as deleted.
 */
package circlet.client.api.savedMessages

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SavedMessageLabel(
    val name: String,
    val color: String,
    override val arenaId: String,
    override val id: String,
    override val archived: Boolean
) : ARecord {
    override val optionalName: String?
        get() = null
    override val isDeleted: Boolean
        get() = archived
}
