/*
 * Writes one EnumValueData object, the element format shared by the enum field writers in this
 * package.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipalDetails
import circlet.client.api.fields.EnumValueData
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEnumValueData(value: EnumValueData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // id and principal are optional and null leaves their key out, while value is always written.
    val id = value.id
    if (id != null) {
        context.putString("id", id)
    }
    context.putString("value", value.value)
    val principal = value.principal
    if (principal != null) {
        context.putObject("principal") { serializePolymorphic(principal, this, registry) }
    }
}
