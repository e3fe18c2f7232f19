/*
 * Update input for a text document body that carries only a DraftDocumentType.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TextDocumentBodyConvertTypeIn(
    val type: DraftDocumentType,
) : TextDocumentBodyUpdateInBase
