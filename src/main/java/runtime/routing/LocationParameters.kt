/*
 * Wraps a map from name to values and works out cached views of it the first time each is read.
 * isEqualTo compares only the view with empty strings and empty lists removed, while findValues
 * searches the raw map.
 */
package runtime.routing

import libraries.collections.asNotNull

data class LocationParameters(
    val parameters: Map<String, List<String>>
) {
    /**
     * Removes empty strings first, then removes keys left with no values, so {a:["","x"], b:[""]}
     * becomes {a:["x"]}.
     */
    val parametersNotEmpty: Map<String, List<String>> by lazy {
        parameters
            .mapNotNull { (key, values) ->
                values
                    .filter { it.isNotEmpty() }
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        key to it
                    }
            }.toMap()
    }

    /**
     * Maps each key to its first value, or to null when its list is empty.
     */
    private val parametersFirstValueOrNull: Map<String, String?> by lazy {
        parameters.mapValues {
            it.value.firstOrNull()
        }
    }

    private val parametersFirstValue by lazy {
        parametersFirstValueOrNull.asNotNull()
    }

    fun findValues(
        name: String,
        ignoreCase: Boolean
    ) = parameters.toList().firstOrNull {
        it.first.equals(
            other = name,
            ignoreCase = ignoreCase
        )
    }?.second

    /**
     * Equal when both hold the same non-empty values; empty strings and keys without values do not
     * count.
     */
    fun isEqualTo(other: LocationParameters): Boolean = parametersNotEmpty == other.parametersNotEmpty
}
