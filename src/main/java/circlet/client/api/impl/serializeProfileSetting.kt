/*
 * Writes a ProfileSetting as a JSON object with id and arenaId, plus selector, setting and
 * temporaryId when each is non-null.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileSetting
import circlet.client.api.Setting
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileSetting(value: ProfileSetting, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    val selector = value.selector
    if (selector != null) {
        context.putString("selector", selector)
    }
    val setting = value.setting
    if (setting != null) {
        // The Setting is written as a nested object by serializePolymorphic, and a null setting
        // leaves the key out entirely rather than writing an empty object.
        context.putObject("setting") { serializePolymorphic(setting, this, registry) }
    }
    val temporaryId = value.temporaryId
    if (temporaryId != null) {
        context.putString("temporaryId", temporaryId)
    }
    context.putString("arenaId", value.arenaId)
}
