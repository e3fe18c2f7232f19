/*
 * An any-of filter value wrapping a nullable table id, equal by id alone.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TableIdFilterValue(val tableId: String?) : AnyOfFilterValue {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other is TableIdFilterValue) && (tableId == other.tableId)
    }

    override fun hashCode(): Int {
        // A nullable hashCode yields 0 for null, so two null-id values agree in both equals and
        // hash.
        return tableId.hashCode()
    }
}
