/*
 * Create input for a text document body, marked NotHttpApi, with a document type, optional content
 * and flagged optional body id and title.
 */
package circlet.client.api

import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@NotHttpApi
@ApiSerializable
class TextDocumentBodyCreateIn(
    val type: DraftDocumentType,
    val content: TextDocumentContent?,

    @ApiFlagAnnotation
    val bodyId: String?,

    @ApiFlagAnnotation
    val bodyTitle: String?
) : TextDocumentBodyCreateInBase
