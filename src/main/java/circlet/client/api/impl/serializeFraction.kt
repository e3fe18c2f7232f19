/*
 * Writes a Fraction as numerator and denominator ints exactly as stored, with no reduction and no
 * check on the denominator.
 */
package circlet.client.api.impl

import circlet.client.api.td.Fraction
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFraction(value: Fraction, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("numerator", value.numerator)
    context.putInt("denominator", value.denominator)
}
