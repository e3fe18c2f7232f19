/*
 * An inline node with marks, an href and a title; its deprecated nullable attrs repeat those same
 * two fields.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtUnfurl(
    val href: String,
    val title: String,
    override val marks: List<RtDocumentMark>,
    @HttpApiDeprecated
    val attrs: RtUnfurlAttrs?
) : RtInlineNodeWithMarks, RtHeadingContentNode
