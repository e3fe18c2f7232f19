/*
 * Builds a textual search query from free text plus named filters, and prints it back in query
 * syntax. The companion's of() turns typed arguments into a map from field name to a list of
 * FilterValue, then drops every field whose list came out null, so only fields that carry values
 * reach the map. toString() writes the text, quoted if it holds separator characters, followed by
 * key:value pairs sorted by key and separated by spaces, with several values of one field joined
 * by commas.
 */
package circlet.client.api

import libraries.collections.filterNotNullValues

class FilterQuery(
    val queryText: String,
    val filters: Map<String, List<FilterValue>>
) {
    companion object {
        /**
         * ID, tag and ancestor always get empty lists here, and an empty list maps to null, so
         * those fields never appear; the same holds for id-range, first-parent and unique. For
         * example, author ["a"] with noMerges true and everything else empty, false or null yields
         * filters {author: [a], no-merges: [true]}.
         */
        fun of(
            author: List<String>,
            branch: List<String>,
            dateRange: Pair<String, String>?,
            allRefs: Boolean,
            noMerges: Boolean,
            path: List<String>,
            queryText: String
        ) = FilterQuery(queryText, mapOf(
            Fields.ID to emptyList<String>().toSimpleFilterValues(),
            Fields.IDRANGE to emptyList<Pair<String, String>>().mapIfNotEmpty { FilterValue.RangeFilterValue(it.first, it.second) },
            Fields.AUTHOR to author.toSimpleFilterValues(),
            Fields.TAG to emptyList<String>().toSimpleFilterValues(),
            Fields.HEAD to branch.toSimpleFilterValues(),
            Fields.DATE to dateRange?.let { listOf(FilterValue.RangeFilterValue(it.first, it.second)) },
            Fields.ALLREFS to trueAsFlagValue(allRefs),
            Fields.NOMERGES to trueAsFlagValue(noMerges),
            Fields.FIRSTPARENT to trueAsFlagValue(false),
            Fields.UNIQUE to trueAsFlagValue(false),
            Fields.PATH to path.toSimpleFilterValues(),
            Fields.ANCESTOR to emptyList<String>().toSimpleFilterValues()
        ).filterNotNullValues())

        /**
         * Returns null rather than an empty list, so filterNotNullValues removes the field
         * entirely instead of printing an empty value.
         */
        private fun <T, R> List<T>.mapIfNotEmpty(transform: (T) -> R) =
            if (isEmpty()) null else this.map { transform(it) }

        /**
         * A false flag yields null and the field is dropped; true becomes the single value "true",
         * printed as no-merges:true.
         */
        private fun trueAsFlagValue(flag: Boolean) =
            if (flag) listOf(FilterValue.SimpleFilterValue("true")) else null
        private fun List<String>.toSimpleFilterValues() =
            mapIfNotEmpty { FilterValue.SimpleFilterValue(it) }

        enum class TokenType {
            id, str, comma, colon, dotdot, whitespace
        }

        data class Token(
            val value: String
        )
    }

    /**
     * Sorting by key makes the output independent of map order, so queryText "fix" with filters
     * {path: [src], author: [a]} prints "fix author:a path:src". An empty queryText contributes
     * nothing, which avoids a leading space.
     */
    override fun toString(): String {
        val queryParams = filters
            .entries
            .sortedBy { it.key }
            .map { "${it.key}:${it.value.joinToString(",")}" }
        // The query text is quoted with spaceNeedsQuoting false, so a plain space in it does not
        // force quotes, while filter values use the default and do.
        return ((if (queryText.isEmpty()) emptyList() else listOf(queryText.quoteIfNeeded(false))) + queryParams)
            .joinToString(" ")
    }

    object Fields {
        const val ID = "id"
        const val IDRANGE = "id-range"
        const val AUTHOR = "author"
        const val TAG = "tag"
        const val HEAD = "head"
        const val DATE = "date"
        const val ALLREFS = "all-refs"
        const val NOMERGES = "no-merges"
        const val FIRSTPARENT = "first-parent"
        const val UNIQUE = "unique"
        const val PATH = "path"
        const val ANCESTOR = "ancestor"
    }
}
