/*
 * Sealed set of app capabilities; the one subclass is an external issue tracker with an enabled
 * flag.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class MpAppCapabilityApi {
    @ApiSerializable
    class ExternalIssueTrackerApi(val issueTrackerId: String, val enabled: Boolean) : MpAppCapabilityApi()
}
