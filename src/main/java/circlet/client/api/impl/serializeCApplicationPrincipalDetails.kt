/*
 * Writes the app reference of a CApplicationPrincipalDetails as a flat string, the result of
 * fullId(), rather than as a nested object.
 */
package circlet.client.api.impl

import circlet.client.api.CApplicationPrincipalDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCApplicationPrincipalDetails(value: CApplicationPrincipalDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("app", value.app.fullId())
}
