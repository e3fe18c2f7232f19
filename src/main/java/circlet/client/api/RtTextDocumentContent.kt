/*
 * Wraps a rich-text document as API-serializable text document content that is hidden as a
 * subclass in the HTTP API.
 */
package circlet.client.api

import circlet.client.api.richText.RtDocument
import circlet.platform.api.annotations.HttpApiHiddenSubclass
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
@HttpApiHiddenSubclass
class RtTextDocumentContent(val document: RtDocument) : TextDocumentContent
