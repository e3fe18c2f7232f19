/*
 * Base for CFFilter types driven by one text query; an empty query makes an empty filter that
 * serializes to no values.
 */
package circlet.client.api.search

abstract class TextQueryCFFilter(val query: String) : CFFilter {

    override fun serialize(): List<String> = if (query.isEmpty()) listOf() else listOf(query)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass keeps two different subclasses with the same query unequal.
        if (other == null || javaClass != other.javaClass) return false

        other as TextQueryCFFilter

        if (query != other.query) return false

        return true
    }

    override fun isEmpty(): Boolean = query.isEmpty()

    override fun hashCode(): Int {
        return query.hashCode()
    }
}
