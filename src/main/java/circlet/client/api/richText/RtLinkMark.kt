/*
 * Link mark with a target href, an optional title, mention and details, and a deprecated attrs
 * copy; as a data class, marks with equal fields compare equal.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RtLinkMark(
    val href: String,
    val title: String?,
    val mention: String?,
    val details: RtLinkDetails?,
    @HttpApiDeprecated val attrs: RtLinkAttrs?
) : RtDocumentMark
