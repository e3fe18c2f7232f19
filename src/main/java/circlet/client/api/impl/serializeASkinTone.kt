/*
 * Writes a skin tone as its selector string and the name of its value, so the value is stored by
 * name.
 */
package circlet.client.api.impl

import circlet.client.api.ASkinTone
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import platform.common.SkinTone
import runtime.json.JsonBuilderContext

fun serializeASkinTone(value: ASkinTone, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("selector", value.selector)
    context.putString("value", value.value.name)
}
