/*
 * Serializable record of a description change: who made it, when, and both the description and
 * base description text.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DescriptionDiff(
    val modifiedBy: CPrincipal,
    val timestamp: KotlinXDateTime,
    val description: String,
    val baseDescription: String
)
