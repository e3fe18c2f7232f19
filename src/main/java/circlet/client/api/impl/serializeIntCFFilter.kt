/*
 * Writes an IntCFFilter; from and to are IntCFValue objects written through serializePolymorphic,
 * and each is left out when null, so one side of the range may be open.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.IntCFFilter
import circlet.client.api.fields.type.IntCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeIntCFFilter(value: IntCFFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val from = value.from
    if (from != null) {
        context.putObject("from") { serializePolymorphic(from, this, registry) }
    }
    val to = value.to
    if (to != null) {
        context.putObject("to") { serializePolymorphic(to, this, registry) }
    }
}
