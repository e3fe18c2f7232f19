/*
 * Writes a StringListCFValue as a single values array of strings. The array is written even when
 * the list is empty.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.StringListCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeStringListCFValue(value: StringListCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("values") { for (item in value.values) addString(item) }
}
