package circlet.applications.extensions

import circlet.client.api.apps.MenuItemVisibilityFilterApi
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.async.KAtomicBoolean
import runtime.json.JsonObject
import runtime.json.parseElement
import runtime.reactive.PropertyImpl
import kotlin.coroutines.cancellation.CancellationException

/**
 * Stores all filters for single ui extension created by app and parses them once - on the first call of [parseAllFilters].
 */
class AppMenuItemUiExtensionFilters(val visibilityFilters: List<String>) {

    private val parsedOnceToken = KAtomicBoolean(false)
    private val parsed = run {
        PropertyImpl<List<MenuItemVisibilityFilterApi>?>(null)
    }

    /**
     * Parses all filter objects once in the first call.
     */
    suspend fun parseAllFilters(callContext: CallContextImpl): List<MenuItemVisibilityFilterApi> {
        // The compare-and-swap lets only the first caller parse; concurrent or later callers skip
        // straight to the cached value.
        if (parsedOnceToken.trySetTrue()) {
            try {
                parsed.value = visibilityFilters
                    .mapNotNull { parseFilterOrNull(it, callContext) }
            }
            catch (e: CancellationException) {
                parsedOnceToken.set(false)
                throw e
            }
        }
        // A caller racing the first parse can see null here and gets an empty list instead of
        // waiting.
        return parsed.value ?: emptyList()
    }

    /**
     * Returns null for any filter that is not valid JSON, is not a JSON object, or fails registry
     * deserialization.
     */
    private suspend fun parseFilterOrNull(filterAsJson: String, callContext: CallContextImpl): MenuItemVisibilityFilterApi? {
        try {
            val jElement = parseElement(filterAsJson)
            return callContext.registry.deserializeWithRegistry(jElement as JsonObject, callContext) as MenuItemVisibilityFilterApi?
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (t: Exception) {
            // filters that cannot be parsed are skipped
        }
        return null
    }
}
