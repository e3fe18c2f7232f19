/*
 * Writes a ProfileSensitiveDataRecord as a JSON object that always has id and arenaId, and has
 * name, avatarCrop, gender, birthday and about only when each is non-null.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileSensitiveDataRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toIsoDateString

fun serializeProfileSensitiveDataRecord(value: ProfileSensitiveDataRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    val name = value.name
    if (name != null) {
        context.putString("name", name)
    }
    val avatarCrop = value.avatarCrop
    if (avatarCrop != null) {
        // avatarCrop is a nested object built directly by serializeAvatarCropSquare, not through
        // serializePolymorphic.
        context.putObject("avatarCrop") { serializeAvatarCropSquare(avatarCrop, this, registry) }
    }
    val gender = value.gender
    if (gender != null) {
        context.putString("gender", gender.name)
    }
    val birthday = value.birthday
    if (birthday != null) {
        // The birthday goes out as the string from toIsoDateString(), while gender on the line
        // above is written by its name.
        context.putString("birthday", birthday.toIsoDateString())
    }
    context.putString("arenaId", value.arenaId)
    val about = value.about
    if (about != null) {
        context.putString("about", about)
    }
}
