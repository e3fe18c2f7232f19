/*
 * Inline unfurl details whose only content is a reference to an app.
 */
package circlet.client.api.apps

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsApplication(
    val app: Ref<ES_App>,
) : InlineUnfurlDetails
