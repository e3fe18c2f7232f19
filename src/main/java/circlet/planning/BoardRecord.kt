/*
 * API record for a board with id, name, key, arena and archive flag; its name also serves as the
 * optional name.
 */
package circlet.planning

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class BoardRecord(
    override val id: String,
    val name: String,
    val key: String,
    override val arenaId: String,
    override val archived: Boolean
) : ARecord {
    override val optionalName: String get() = name
}
