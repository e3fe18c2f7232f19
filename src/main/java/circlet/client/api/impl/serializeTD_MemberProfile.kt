/*
 * Writes a TD_MemberProfile. id, username, name, speaksEnglish, languages, archived, notAMember
 * and arenaId are always written; every nullable field is written only when set. Timestamps become
 * epoch-millisecond numbers, while the joined date becomes a string. Nested parts are handled by
 * serializeTD_ProfileName and serializeTDProfileLanguage.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.TD_ProfileName
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toIsoDateString

fun serializeTD_MemberProfile(value: TD_MemberProfile, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("username", value.username)
    // name is required here and always nested through serializeTD_ProfileName.
    context.putObject("name") { serializeTD_ProfileName(value.name, this, registry) }
    context.putBoolean("speaksEnglish", value.speaksEnglish)
    val smallAvatar = value.smallAvatar
    if (smallAvatar != null) {
        // The three picture fields are independent optional strings, and each is skipped on its
        // own when null.
        context.putString("smallAvatar", smallAvatar)
    }
    val avatar = value.avatar
    if (avatar != null) {
        context.putString("avatar", avatar)
    }
    val profilePicture = value.profilePicture
    if (profilePicture != null) {
        context.putString("profilePicture", profilePicture)
    }
    // Each language goes through serializeTDProfileLanguage, so the optional keys inside it follow
    // that function's rules.
    context.putArray("languages") { for (item in value.languages) addObject { serializeTDProfileLanguage(item, this, registry) } }
    context.putBoolean("archived", value.archived)
    context.putBoolean("notAMember", value.notAMember)
    val suspended = value.suspended
    if (suspended != null) {
        // suspended is a nullable Boolean, so false is written and null is left out.
        context.putBoolean("suspended", suspended)
    }
    val suspendedAt = value.suspendedAt
    if (suspendedAt != null) {
        // suspendedAt and leftAt are date-times converted with toEpochMillis.
        context.putLong("suspendedAt", suspendedAt.toEpochMillis())
    }
    val joined = value.joined
    if (joined != null) {
        // joined is a calendar date written by toIsoDateString as a string, not a number.
        context.putString("joined", joined.toIsoDateString())
    }
    val leftAt = value.leftAt
    if (leftAt != null) {
        context.putLong("leftAt", leftAt.toEpochMillis())
    }
    val external = value.external
    if (external != null) {
        // external and externalLight are separate nullable flags, and each one is omitted
        // independently when null.
        context.putBoolean("external", external)
    }
    val externalLight = value.externalLight
    if (externalLight != null) {
        context.putBoolean("externalLight", externalLight)
    }
    context.putString("arenaId", value.arenaId)
}
