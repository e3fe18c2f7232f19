/*
 * Serializable pairing of a text document with a list of transactions.
 */
package circlet.collab.api

import circlet.client.api.TextDocument
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class TextDocumentSnapshot(
    public val document: TextDocument,
    public val transactions: List<CollabCommand.Transaction>
)
