/*
 * Sealed, serializable root of the text document history model variants.
 */
package circlet.collab.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public sealed interface TextDocumentHistoryModel
