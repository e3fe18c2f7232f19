/*
 * Collects parameter values into a mutable map from name to list. addParameter passes each single
 * non-null value to appendValues, which adds to the list already stored under that name or creates
 * a new one.
 */
package runtime.routing

class LocationParameterBuilder {
    val parameters = mutableMapOf<String, MutableList<String>>()

    fun appendValues(
        values: List<String>,
        name: String,
        includeEmpty: Boolean
    ) {
        // getOrPut creates the key even when the filter removes every value. For example, ([""],
        // "q", false) leaves "q" mapped to an empty list.
        parameters
            .getOrPut(name) { mutableListOf() }
            .addAll(
                values.filter {
                    includeEmpty || it.isNotEmpty()
                }
            )
    }

    fun addParameter(
        name: String,
        value: String?
    ) {
        // A null value adds nothing, not even the key, and an empty string is kept.
        value?.let {
            appendValues(
                values = listOf(value),
                name = name,
                includeEmpty = true
            )
        }
    }
}
