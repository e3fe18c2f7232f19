/*
 * Singleton italic mark carrying no data, so every italic span shares one instance, like the other
 * object marks.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object RtItalicMark : RtDocumentMark
