/*
 * Writes the contact list value as a string array under "values", in list order. An empty list
 * writes [].
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ContactListCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeContactListCFValue(value: ContactListCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("values") { for (item in value.values) addString(item) }
}
