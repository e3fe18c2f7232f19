/*
 * Singleton inline code mark with no data, stateless like the bold and italic marks.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object RtCodeMark : RtDocumentMark
