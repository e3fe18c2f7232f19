/*
 * Writes a CFAbsenceIdentifier as an object whose only entry, "absence", is the AbsenceIdentifier
 * serialized through serializePolymorphic with the caller's registry.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceIdentifier
import circlet.client.api.fields.CFAbsenceIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCFAbsenceIdentifier(value: CFAbsenceIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("absence") { serializePolymorphic(value.absence, this, registry) }
}
