/*
 * A singleton mark with no data, so every use shares one instance.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object RtStrikeThroughMark : RtDocumentMark
