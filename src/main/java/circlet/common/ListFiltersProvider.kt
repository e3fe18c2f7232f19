/*
 * Builds typed list filters from a lookup that maps a parameter name to string values.
 * Implementers supply the lookup-based overload. A default overload picks the source: the router
 * builder's query parameters when a builder is given, otherwise a persisted JSON object.
 */
package circlet.common

import circlet.platform.client.KCircletClient
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asStringOrNull
import runtime.json.getArrayOrNull
import runtime.json.getElement
import runtime.routing.AsyncRouter

interface ListFiltersProvider<TFilters : ListFilters, TKey : ListFiltersPersistenceKey> {
    val client: KCircletClient

    suspend fun fromQueryParametersOrPersistence(
            client: KCircletClient,
            key: TKey,
            queryValues: suspend (String) -> List<String>
    ): TFilters?

    // Without query parameters the filters come from the persisted JSON object, if there is one
    suspend fun fromQueryParametersOrPersistence(
            builder: AsyncRouter.Builder?,
            key: TKey,
            defaultFilters: TFilters,
            loadPersisted: suspend () -> JsonElement?
    ): TFilters? {
        if (builder == null) {
            // A null persisted value returns defaultFilters; a non-null value that is not a
            // JsonObject makes the cast throw.
            val parameters = loadPersisted() as JsonObject? ?: return defaultFilters
            // A string value gives a one-element list; otherwise an array's string elements are
            // taken and non-strings dropped, so ["a", 1, "b"] gives [a, b].
            return fromQueryParametersOrPersistence(client, key) { name ->
                getElement(name, parameters)?.asStringOrNull()?.let { listOf(it) }
                        ?: getArrayOrNull(name, parameters)?.mapNotNull { it.asStringOrNull() }
                        ?: listOfNotNull(getElement(name, parameters)?.asStringOrNull())
            }
        }
        // Query values come from findValues(name, true), and a missing parameter gives an empty
        // list.
        return fromQueryParametersOrPersistence(client, key) { name ->
            builder.parameters.findValues(name, true).orEmpty()
        }
    }
}
