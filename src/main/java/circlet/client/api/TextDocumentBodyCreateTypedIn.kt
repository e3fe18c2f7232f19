/*
 * Create input for a text document body whose TextDocumentContent is required, not nullable.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TextDocumentBodyCreateTypedIn(
    val docContent: TextDocumentContent
) : TextDocumentBodyCreateInBase
