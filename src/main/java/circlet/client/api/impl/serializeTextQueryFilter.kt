/*
 * Writes a text search filter as a single query string, which is always present even when empty.
 */
package circlet.client.api.impl

import circlet.client.api.search.TextQueryFilter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTextQueryFilter(value: TextQueryFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("query", value.query)
}
