/*
 * Keeps the mobile client's saved issue searches as one JSON array under a single key in a
 * substorage of the client's persistence. Each entry holds an id, a title, a project id and a
 * filters object that maps parameter keys to string arrays. Reading rebuilds each entry's project
 * ref and filter state through IssueFiltersStateProvider. Every save or delete loads the whole
 * list, changes it in memory and writes the full array back.
 */
package mobile.issues

import circlet.client.api.PR_Project
import circlet.client.api.ProjectArena
import circlet.common.ProjectPersistenceKey
import circlet.planning.filters.IssueFiltersStateProvider
import circlet.planning.filters.RegularIssuesFiltersVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArray
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asObject
import runtime.json.asString
import runtime.json.getArrayOrNull
import runtime.json.getElement
import runtime.json.getStringOrNull
import runtime.json.objectMapper
import runtime.json.toElements
import runtime.persistence.Persistence

class MobileLocalIssuesSavedSearch(val client: KCircletClient) {
    /**
     * The substorage is named by storageKey, and the array is stored under that same key inside
     * it.
     */
    val persistence = client.persistence.substorage(storageKey)

    suspend fun getAllFilters(): List<SavedSearch> {
        // When nothing is stored the result is empty. The cast sits outside runCatching, so a
        // stored value that is not an array throws instead of being skipped.
        val json = persistence.getJson(storageKey) ?: return emptyList()
        return (json as JsonArray).toElements().mapNotNull { element ->
            // Entries that fail to parse are skipped
            runCatching {
                val obj = element.asObject()
                // A missing field makes the !! throw inside runCatching, so that entry is dropped
                // and the others are still returned.
                val projectId = getStringOrNull("projectId", obj)!!
                val filtersJson = getElement("filters", obj)!!
                val (ref, filters) = createFilters(client, projectId, filtersJson as JsonObject)
                SavedSearch(getStringOrNull("id", obj)!!, getStringOrNull("title", obj)!!, ref, filters)
            }.getOrNull()
        }
    }

    suspend fun saveAll(searches: List<SavedSearch>) {
        val factory = JsonNodeFactory(false)
        val arrayNode = ArrayNode(factory)
        val arrayContext = JsonArrayBuilderContext(arrayNode, factory, objectMapper)
        for (search in searches) {
            val objectFactory = JsonNodeFactory(false)
            val objectNode = ObjectNode(objectFactory)
            val objectContext = JsonBuilderContext(objectNode, objectFactory, objectMapper)
            objectContext.putString("id", search.id)
            objectContext.putString("title", search.title)
            objectContext.putString("projectId", search.projectRef.id)
            val filtersFactory = JsonNodeFactory(false)
            val filtersNode = ObjectNode(filtersFactory)
            val filtersContext = JsonBuilderContext(filtersNode, filtersFactory, objectMapper)
            // Each filter parameter becomes a key holding an array of its values. For example, a
            // parameter with two values is written as a two-element string array.
            for ((key, values) in search.filters.toParameters().parameters) {
                val valuesFactory = filtersContext.factory
                val valuesNode = ArrayNode(valuesFactory)
                filtersContext.node.replace(key, valuesNode)
                val valuesContext = JsonArrayBuilderContext(valuesNode, valuesFactory, filtersContext.mapper)
                for (value in values) {
                    valuesContext.addString(value)
                }
            }
            // The filters object is attached only after all of its keys are filled, and the entry
            // is then appended to the outer array.
            objectContext.putElement("filters", JsonObjectWrapper(filtersNode))
            arrayContext.addElement(JsonObjectWrapper(objectNode))
        }
        persistence.putJson(storageKey, JsonArrayWrapper(arrayNode))
    }

    suspend fun createFilters(
        client: KCircletClient,
        projectId: String,
        filtersJsonObject: JsonObject
    ): Pair<Ref<PR_Project>, RegularIssuesFiltersVm.State> {
        val ref = Ref<PR_Project>(projectId, ProjectArena.prefix, client.arenaManager)
        // The provider is built over Persistence.devNull. The values it loads come from the lambda
        // below, which reads the saved JSON.
        val filtersStateProvider = IssueFiltersStateProvider(client, Persistence.devNull)
        // For each key the provider asks for, an array is read as its string items. Otherwise the
        // single element is wrapped in a one-item list, and that item is null when the key is
        // absent.
        val filters = filtersStateProvider.loadState(client, ProjectPersistenceKey(ref)) { key ->
            getArrayOrNull(key, filtersJsonObject)?.mapNotNull { it.asString() }
                ?: listOf(getElement(key, filtersJsonObject)?.asString())
        }
        return ref to filters
    }

    suspend fun saveOrUpdateSearch(
        id: String,
        title: String,
        projectRef: Ref<PR_Project>,
        filters: RegularIssuesFiltersVm.State
    ) {
        // An entry with the same id is removed and the new one is appended, so an updated search
        // moves to the end. Entries that fail to parse are also lost, because the rewritten list
        // only contains what getAllFilters returned.
        val searches = getAllFilters().filterNot { it.id == id }.toMutableList()
        searches.add(SavedSearch(id, title, projectRef, filters))
        saveAll(searches)
    }

    suspend fun deleteSearch(id: String) {
        // Deleting an id that is not present still rewrites the storage with the parsed entries.
        saveAll(getAllFilters().filterNot { it.id == id }.toMutableList())
    }

    data class SavedSearch(
        val id: String,
        val title: String,
        val projectRef: Ref<PR_Project>,
        val filters: RegularIssuesFiltersVm.State
    )

    companion object {
        /**
         * Serves as both the substorage name and the key of the stored array.
         */
        const val storageKey = "saved_search"
    }
}
