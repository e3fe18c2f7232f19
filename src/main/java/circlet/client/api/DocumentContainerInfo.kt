/*
 * Serializable description of a document's container, with an optional type code and path. getType
 * maps code 1 to ProjectBook, and returns null for a null or unmatched code.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface DocumentContainerInfo {
    val typeId: Int?
    val path: List<String>?

    fun getType() = typeId?.let { code -> DocumentContainerType.values().singleOrNull { it.code == code } }
}
