package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Replaces a text body's content as a whole: from a document content, from markdown or from a
 * serialized model; type changes the document type as well when given.
 */
@ApiSerializable
class TextDocumentBodyResetIn(
    val docContent: TextDocumentContent?,
    val markdown: String?,
    val model: String?,
    val type: DraftDocumentType?
) : TextDocumentBodyUpdateInBase
