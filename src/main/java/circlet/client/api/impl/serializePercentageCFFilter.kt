/*
 * Writes a PercentageCFFilter's from and to bounds as nested objects through serializePolymorphic,
 * each only when non-null. A range open at one end simply lacks that key, and a filter with
 * neither bound is an empty object.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.PercentageCFFilter
import circlet.client.api.fields.type.PercentageCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePercentageCFFilter(value: PercentageCFFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val from = value.from
    if (from != null) {
        context.putObject("from") { serializePolymorphic(from, this, registry) }
    }
    val to = value.to
    if (to != null) {
        context.putObject("to") { serializePolymorphic(to, this, registry) }
    }
}
