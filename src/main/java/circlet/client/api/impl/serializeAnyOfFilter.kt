/*
 * Writes an AnyOfFilter's values as a JSON array, in list order. Each element becomes its own
 * nested object, filled by serializePolymorphic. An empty values list yields an empty array.
 */
package circlet.client.api.impl

import circlet.client.api.search.AnyOfFilter
import circlet.client.api.search.AnyOfFilterValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAnyOfFilter(value: AnyOfFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("values") { for (item in value.values) addObject { serializePolymorphic(item, this, registry) } }
}
