/*
 * Writes a range filter with two optional bounds. Each non-null bound becomes a nested object
 * filled by serializePolymorphic, and each null bound leaves its key out, so with both bounds null
 * the object stays empty.
 */
package circlet.client.api.impl

import circlet.client.api.search.RangeFilter
import circlet.client.api.search.RangeFilterValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeRangeFilter(value: RangeFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val minValue = value.minValue
    if (minValue != null) {
        context.putObject("minValue") { serializePolymorphic(minValue, this, registry) }
    }
    val maxValue = value.maxValue
    if (maxValue != null) {
        context.putObject("maxValue") { serializePolymorphic(maxValue, this, registry) }
    }
}
