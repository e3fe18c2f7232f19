/*
 * Writes an IntSettingDTO as a single "value" int that is always present.
 */
package circlet.client.api.impl

import circlet.client.api.IntSettingDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeIntSettingDTO(value: IntSettingDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("value", value.value)
}
