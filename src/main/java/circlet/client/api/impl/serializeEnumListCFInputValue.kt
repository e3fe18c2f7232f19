/*
 * Writes an EnumListCFInputValue as an "enumValueIdentifiers" array; each identifier becomes a
 * nested object handed to serializePolymorphic with the same registry, so the registry decides its
 * form.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.type.EnumListCFInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEnumListCFInputValue(value: EnumListCFInputValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("enumValueIdentifiers") { for (item in value.enumValueIdentifiers) addObject { serializePolymorphic(item, this, registry) } }
}
