/*
 * Singleton bold mark carrying no data, so every bold span shares one instance.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object RtBoldMark : RtDocumentMark
