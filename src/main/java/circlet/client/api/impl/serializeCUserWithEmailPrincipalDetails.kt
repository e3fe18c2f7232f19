/*
 * Writes a principal identified by name and email as two plain string entries, in name-then-email
 * order, with neither checked for null.
 */
package circlet.client.api.impl

import circlet.client.api.CUserWithEmailPrincipalDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCUserWithEmailPrincipalDetails(value: CUserWithEmailPrincipalDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putString("email", value.email)
}
