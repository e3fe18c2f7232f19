/*
 * Saves and loads the list of app UI extensions in client-side persistence as one JSON array under
 * a fixed key. writeToStorage turns each item into a JSON object tagged with its class name and
 * serializes it through the call context's registry. readFromStorage unwraps that array and
 * deserializes each element back through the same registry. A stored value that cannot be read is
 * logged, deleted and returned as null.
 */
package circlet.applications.extensions

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import circlet.platform.client.createCallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import circlet.platform.client.persistenceFor
import runtime.json.JsonArray
import runtime.json.JsonArrayWrapper
import runtime.json.JsonObject
import runtime.json.objectMapper
import runtime.json.wrapNode

private const val APP_UI_EXTENSIONS_KEY = "appUiExtensions"

class AppUiExtensionPersistence(private val client: KCircletClient) {

    /**
     * The store is named after this class's simple name and tied to AppUiExtensionPersistenceKey.
     */
    private val persistence = client.persistenceFor(AppUiExtensionPersistence::class.simpleName!!, AppUiExtensionPersistenceKey)
    private val callContext = createCallContext(client.apiService)

    /**
     * @return null if no extensions are stored or the stored ones could not be read,
     * the stored extensions otherwise.
     */
    suspend fun readFromStorage(): List<AppUiExtensionInternal>? {
        val element = persistence.getJson(APP_UI_EXTENSIONS_KEY) ?: return null
        try {
            // A stored value that is not an array, or that holds an element that does not
            // deserialize to AppUiExtensionInternal, throws here and lands in the catch below.
            val arrayNode = (element as JsonArray as JsonArrayWrapper).node
            return List(arrayNode.size()) {
                callContext.registry.deserializeWithRegistry(
                    wrapNode(arrayNode[it]) as JsonObject,
                    callContext
                ) as AppUiExtensionInternal
            }
        } catch (e: Exception) {
            persistenceLogger.warn("Could not deserialize list of app ui extensions from local storage. Clearing the storage key \"$APP_UI_EXTENSIONS_KEY\".")
            // After removal the next read returns null at the first line without logging, so a
            // corrupt value is reported only once.
            persistence.remove(APP_UI_EXTENSIONS_KEY)
            return null
        }
    }

    /**
     * Stores the extensions as a JSON array of objects, each with its class name, in the form that
     * readFromStorage reads back.
     */
    suspend fun writeToStorage(items: List<AppUiExtensionInternal>) {
        // Passing false means Jackson does not use exact BigDecimal values for decimal numbers in
        // these nodes.
        val factory = JsonNodeFactory(false)
        val array = ArrayNode(factory)
        for (item in items) {
            val node = array.addObject()
            node.put("className", item::class.simpleName)
            callContext.registry.serialize(item, item::class, JsonBuilderContext(node, factory, objectMapper))
        }
        persistence.putJson(APP_UI_EXTENSIONS_KEY, JsonArrayWrapper(array))
    }
}
