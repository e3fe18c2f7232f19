/*
 * Holds one parameter record within a bundle, identified by a key. It has an optional value and
 * expiry, a secret flag, optional creator and last-update details, and the arena it belongs to.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class SecretParameterRecord(
    override val id: String,
    override val optionalName: String?,
    val secret: Boolean,
    val bundleId: String,
    val key: String,
    val value: String?,
    val expiresAt: KotlinXDateTime?,
    val createdBy: CPrincipal?,
    val updatedAt: KotlinXDateTime?,
    val updatedBy: CPrincipal?,
    override val arenaId: String
) : ParameterRecord
