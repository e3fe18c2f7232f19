/*
 * Rebuilds a ProfileSensitiveDataRecord from JSON, with id and arenaId required and every other
 * field optional.
 */
package circlet.client.api.impl

import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProfileSensitiveDataRecord
import circlet.common.people.Gender
import circlet.platform.api.CallContext
import circlet.platform.api.toKotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asDateValue
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

// Reads what serializeProfileSensitiveDataRecord writes; the avatar crop is a plain nested object,
// as serializeAvatarCropSquare writes it.
suspend fun parse_ProfileSensitiveDataRecord(reader: JsonElement, context: CallContext): ProfileSensitiveDataRecord {
    val json = reader as JsonObject
    // Only id and arenaId use !!; the other entries map an absence to null. Inside a present
    // avatarCrop, x, y and length are all required and are passed to AvatarCropSquare in that
    // order, so {"x":10,"y":20,"length":64} gives AvatarCropSquare(10, 20, 64). A gender text that
    // matches no Gender constant makes enumValueOf throw IllegalArgumentException. Birthday goes
    // through asDateValue and then toKotlinXDate.
    return ProfileSensitiveDataRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        name = getElement("name", json)?.let { it.asValue().asText2() },
        avatarCrop = getElement("avatarCrop", json)?.let { it.asObject().let { crop -> AvatarCropSquare(getElement("x", crop)!!.asValue().asInt(), getElement("y", crop)!!.asValue().asInt(), getElement("length", crop)!!.asValue().asInt()) } },
        gender = getElement("gender", json)?.let { enumValueOf<Gender>(it.asValue().asText2()) },
        birthday = getElement("birthday", json)?.let { it.asDateValue().toKotlinXDate() },
        arenaId = getElement("arenaId", json)!!.asValue().asText2(),
        about = getElement("about", json)?.let { it.asValue().asText2() }
    )
}
