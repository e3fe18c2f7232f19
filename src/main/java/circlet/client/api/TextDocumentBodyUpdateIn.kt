/*
 * Update input for a text document body that carries new TextDocumentContent.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TextDocumentBodyUpdateIn(
    val docContent: TextDocumentContent
) : TextDocumentBodyUpdateInBase
