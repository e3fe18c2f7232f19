/*
 * Writes an IntListCFValue as a "values" array of ints in list order, present even when the list
 * is empty.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.IntListCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeIntListCFValue(value: IntListCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("values") { for (item in value.values) addInt(item) }
}
