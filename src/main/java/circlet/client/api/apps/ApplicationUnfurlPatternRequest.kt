/*
 * Input form of an unfurl pattern: only prefix and link replacement, without the status, principal
 * and timestamp that ApplicationUnfurlPattern carries.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ApplicationUnfurlPatternRequest(
        @HttpApiDoc
        val prefix: String,
        @HttpApiDoc
        val linkReplacement: String) {
}
