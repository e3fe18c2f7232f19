/*
 * Writes a FractionCFValue's fraction as a nested value object through serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.FractionCFValue
import circlet.client.api.td.Fraction
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFractionCFValue(value: FractionCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // A null fraction leaves the key out, producing an empty object.
    val valueField = value.value
    if (valueField != null) {
        context.putObject("value") { serializePolymorphic(valueField, this, registry) }
    }
}
