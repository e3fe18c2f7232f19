package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A horizontal rule; it has no content.
 */
@ApiSerializable
object RtHorizontalRule : RtBlockNode
