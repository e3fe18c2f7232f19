/*
 * Writes a SecretParameterRecord. id, secret, bundleId, key and arenaId are always written.
 * optionalName, value, the two timestamps and the two principals appear only when non-null.
 * Timestamps become epoch-millisecond numbers, and principals become nested objects through
 * serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.SecretParameterRecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeSecretParameterRecord(value: SecretParameterRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    val optionalName = value.optionalName
    if (optionalName != null) {
        context.putString("optionalName", optionalName)
    }
    context.putBoolean("secret", value.secret)
    context.putString("bundleId", value.bundleId)
    context.putString("key", value.key)
    // The local is named valueField because the parameter is already called value.
    val valueField = value.value
    if (valueField != null) {
        // The value string is written whenever it is non-null; the secret flag written above does
        // not affect whether this happens.
        context.putString("value", valueField)
    }
    val expiresAt = value.expiresAt
    if (expiresAt != null) {
        // expiresAt and updatedAt are both converted with toEpochMillis, so each ends up as a JSON
        // number.
        context.putLong("expiresAt", expiresAt.toEpochMillis())
    }
    val createdBy = value.createdBy
    if (createdBy != null) {
        // createdBy and updatedBy are CPrincipal values dispatched polymorphically, each inside
        // its own object.
        context.putObject("createdBy") { serializePolymorphic(createdBy, this, registry) }
    }
    val updatedAt = value.updatedAt
    if (updatedAt != null) {
        context.putLong("updatedAt", updatedAt.toEpochMillis())
    }
    val updatedBy = value.updatedBy
    if (updatedBy != null) {
        context.putObject("updatedBy") { serializePolymorphic(updatedBy, this, registry) }
    }
    context.putString("arenaId", value.arenaId)
}
