/*
 * One arena's list of emoji strings. Its id is fixed at "0", it is never marked deleted, it has no
 * optional name, and its type name reports its arena id. Two records with the same emojis and
 * arenaId are equal, since both fields are data class properties.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class FrequentlyUsedEmojisRecord(
    val emojis: List<String>,
    override val arenaId: String
) : ARecord {

    override val id: String
        get() = "0"

    override val isDeleted: Boolean
        get() = false

    override val typeName: String
        get() = arenaId

    override val optionalName: String?
        get() = null
}
