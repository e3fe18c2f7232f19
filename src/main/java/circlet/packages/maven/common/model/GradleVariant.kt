/*
 * Serializable variant entry whose name, attribute map and file list may each be absent and then
 * default to null. Equality and hashing also include the body-declared availableAt.
 */
package circlet.packages.maven.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GradleVariant(val name: String? = null, val attributes: Map<String, String>? = null, val files: List<GradleFile>? = null) {
    /**
     * Maps the serialized key available-at to this property. Because it is declared in the body,
     * instances built through the constructor always hold null here.
     */
    @SerialName("available-at")
    val availableAt: GradleAvailableAt? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GradleVariant) return false
        return name == other.name &&
                attributes == other.attributes &&
                files == other.files &&
                availableAt == other.availableAt
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (attributes?.hashCode() ?: 0)
        result = 31 * result + (files?.hashCode() ?: 0)
        result = 31 * result + (availableAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "GradleVariant(name=$name, attributes=$attributes, files=$files, availableAt=$availableAt)"
}
