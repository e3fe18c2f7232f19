package circlet.collab.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Diff given as a base plus transactions; the combined snapshot is built lazily.
 */
@ApiSerializable
public class TextDocumentHistoryModelDiffFull(
    public val baseSnapshot: TextDocumentSnapshot,
    public val transactions: List<CollabCommand.Transaction>
) : TextDocumentHistoryModelDiff {
    public val snapshot : Lazy<TextDocumentSnapshot> = lazy {
        val baseTransactions = baseSnapshot.transactions
        val snapshot = baseSnapshot.document
        // Base transactions go before the new ones, e.g. [t1, t2] + [t3, t4] gives [t1, t2, t3,
        // t4].
        val finalTransactions = baseTransactions + transactions
        TextDocumentSnapshot(snapshot, finalTransactions)
    }
}
