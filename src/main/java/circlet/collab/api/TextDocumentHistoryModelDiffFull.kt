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
        // New transactions go before the base ones, e.g. [t3, t4] + [t1, t2] gives [t3, t4, t1,
        // t2].
        val finalTransactions = transactions + baseTransactions
        TextDocumentSnapshot(snapshot, finalTransactions)
    }
}
