/*
 * Inline image node with a source, optional title and alt text, marks and a deprecated attrs
 * holder; it can also appear among heading children.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtImage(
    val src: String,
    val title: String?,
    val alt: String?,
    override val marks: List<RtDocumentMark>,
    @HttpApiDeprecated val attrs: RtImageAttrs?
) : RtInlineNodeWithMarks, RtHeadingContentNode {
    /**
     * Shortcut for callers without marks: passes an empty mark list and null attrs, suppressing
     * the deprecation warning that the RtImageAttrs parameter raises.
     */
    @Suppress("DEPRECATION")
    constructor(src: String, title: String?, alt: String?) : this(src, title, alt, emptyList(), null)
}
