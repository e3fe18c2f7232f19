/*
 * Writes an ApplicationUnfurlDomain's fields into a JSON builder: domain and status always, and
 * principal and timestamp only when they are not null.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.apps.ApplicationUnfurlDomain
import circlet.common.permissions.RightStatus
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.toEpochMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeApplicationUnfurlDomain(value: ApplicationUnfurlDomain, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("domain", value.domain)
    // The status is written as its enum constant name.
    context.putString("status", value.status.name)
    val principal = value.principal
    if (principal != null) context.putObject("principal") { serializePolymorphic(principal, this, registry) }
    val timestamp = value.timestamp
    // The timestamp goes out as epoch milliseconds in a long.
    if (timestamp != null) context.putLong("timestamp", timestamp.toEpochMillis())
}
