/*
 * Sealed root of the text document body create inputs, typed to TextDocumentBodyInfo.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed interface TextDocumentBodyCreateInBase : DocumentBodyCreateIn<TextDocumentBodyInfo>
