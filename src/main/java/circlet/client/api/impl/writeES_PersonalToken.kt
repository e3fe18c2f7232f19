/*
 * Writes an ES_PersonalToken into a JSON builder: id, name, profile, scope, apiScope and created
 * always, and time and record only when they are not null.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.XScopeApi
import circlet.client.api.auth.permanentTokens.ES_PersonalToken
import circlet.platform.api.AccessRecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toEpochMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeES_PersonalToken(value: ES_PersonalToken, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("name", value.name)
    // The profile is written as a string from fullId(), not as a nested object.
    context.putString("profile", value.profile.fullId())
    context.putString("scope", value.scope)
    // apiScope is nested by serializePolymorphic.
    context.putObject("apiScope") { serializePolymorphic(value.apiScope, this, registry) }
    // Both created and time go out as epoch milliseconds.
    context.putLong("created", value.created.toEpochMillis())
    val time = value.time
    if (time != null) context.putLong("time", time.toEpochMillis())
    val record = value.record
    if (record != null) context.putObject("record") { serializePolymorphic(record, this, registry) }
}
