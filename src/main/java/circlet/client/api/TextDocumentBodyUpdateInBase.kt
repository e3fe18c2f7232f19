/*
 * Sealed root of the text document body update inputs, typed to TextDocumentBodyInfo.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed interface TextDocumentBodyUpdateInBase : DocumentBodyUpdateIn<TextDocumentBodyInfo>
