/*
 * Serializable text document content that holds a single text string.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class MdTextDocumentContent(public val text: kotlin.String) : TextDocumentContent
