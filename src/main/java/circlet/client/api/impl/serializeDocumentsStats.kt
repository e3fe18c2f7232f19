/*
 * Writes DocumentsStats as an optional stats array of pairs, built inline without the registry.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentsStats
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

@Suppress("UNUSED_PARAMETER")
fun serializeDocumentsStats(value: DocumentsStats, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val stats = value.stats
    if (stats != null) {
        // Each pair becomes an object with a string first and a long second. A null stats list
        // writes nothing, while an empty one writes an empty array.
        context.putArray("stats") {
            for (item in stats) addObject {
                putString("first", item.first)
                putLong("second", item.second)
            }
        }
    }
}
