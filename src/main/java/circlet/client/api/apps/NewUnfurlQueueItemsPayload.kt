/*
 * Names by id the unfurl queue that has new items; description is deprecated for HTTP.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class NewUnfurlQueueItemsPayload(
    val queueId: String,
    @HttpApiDeprecated val description: String?
) : ApplicationPayload
