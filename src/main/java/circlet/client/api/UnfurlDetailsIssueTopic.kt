/*
 * Inline unfurl holding a topic reference and a flag; it is a plain class, so it has no data-class
 * equality or copy.
 */
package circlet.client.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class UnfurlDetailsIssueTopic(
    val topic: Ref<Topic>,
    val flag: Boolean
) : InlineUnfurlDetails
