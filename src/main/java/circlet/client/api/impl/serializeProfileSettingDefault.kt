/*
 * Writes a ProfileSettingDefault as a JSON object whose setting field is a plain string and whose
 * default field is a nested Setting object built by serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileSettingDefault
import circlet.client.api.Setting
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileSettingDefault(value: ProfileSettingDefault, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("setting", value.setting)
    context.putObject("default") { serializePolymorphic(value.default, this, registry) }
}
