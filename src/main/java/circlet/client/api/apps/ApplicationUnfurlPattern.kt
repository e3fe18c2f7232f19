/*
 * Serializable record of an unfurl pattern: a link prefix and its replacement, plus approval
 * status and an optional principal. Only prefix and linkReplacement are marked for HTTP API docs.
 */
package circlet.client.api.apps

import circlet.client.api.CPrincipal
import circlet.common.permissions.RightStatus
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ApplicationUnfurlPattern(
        @HttpApiDoc
        val prefix: String,
        @HttpApiDoc
        val linkReplacement: String,
        val status: RightStatus,
        val principal: CPrincipal?,
        timestamp: KotlinXDateTimeImpl?
) {
    /**
     * Widened from the constructor's KotlinXDateTimeImpl to KotlinXDateTime, as in
     * ApplicationUnfurlDomain.
     */
    val timestamp: KotlinXDateTime? = timestamp
}
