/*
 * Writes the user reference of a CUserPrincipalDetails as the string returned by fullId(), not as
 * a nested object.
 */
package circlet.client.api.impl

import circlet.client.api.CUserPrincipalDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCUserPrincipalDetails(value: CUserPrincipalDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("user", value.user.fullId())
}
