/*
 * Sealed, serializable marker type for content carried by the text document body inputs.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed interface TextDocumentContent
