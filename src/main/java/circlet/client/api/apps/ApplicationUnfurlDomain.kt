/*
 * Serializable record of an unfurl domain with its approval status and an optional principal.
 */
package circlet.client.api.apps

import circlet.client.api.CPrincipal
import circlet.common.permissions.RightStatus
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ApplicationUnfurlDomain(
        val domain: String,
        val status: RightStatus,
        val principal: CPrincipal?,
        timestamp: KotlinXDateTimeImpl?
) {
    /**
     * The constructor takes the concrete KotlinXDateTimeImpl, but the property exposes it as the
     * wider KotlinXDateTime type.
     */
    val timestamp: KotlinXDateTime? = timestamp
}
