package circlet.client.api.impl

import circlet.client.api.ProfileSensitiveDataRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileSensitiveDataRecord(value: ProfileSensitiveDataRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    val name = value.name
    if (name != null) {
        context.putString("name", name)
    }
    val avatarCrop = value.avatarCrop
    if (avatarCrop != null) {
        context.putObject("avatarCrop") { serializePolymorphic(avatarCrop, this, registry) }
    }
    val gender = value.gender
    if (gender != null) {
        context.putString("gender", gender.name)
    }
    val birthday = value.birthday
    if (birthday != null) {
        context.putObject("birthday") { serializePolymorphic(birthday, this, registry) }
    }
    context.putString("arenaId", value.arenaId)
    val about = value.about
    if (about != null) {
        context.putString("about", about)
    }
}
