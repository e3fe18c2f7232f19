/*
 * Pairs an optional old and new FileBOM; equality, hashing and text all use both fields, and
 * either field may be null.
 */
package circlet.client.api

import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
class BOMDiff(
    val oldBom: FileBOM?,
    val newBom: FileBOM?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BOMDiff) return false

        if (oldBom != other.oldBom) return false
        if (newBom != other.newBom) return false

        return true
    }

    override fun hashCode(): Int {
        // A null side counts as 0, so two null sides give a hash of 0.
        var result = oldBom?.hashCode() ?: 0
        result = 31 * result + (newBom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BOMDiff(old=$oldBom, new=$newBom)"
    }
}
