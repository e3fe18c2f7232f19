/*
 * Defines a serializable channel type whose prefix is the fixed string automation-job-feed.
 */
package circlet.pipelines.api.m2

import circlet.client.api.ChannelType
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class AutomationJobFeedChannelType : ChannelType {
    override fun prefix(): String = "automation-job-feed"
}
