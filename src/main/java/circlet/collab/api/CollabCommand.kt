/*
 * Models collaborative editing commands as a closed set of four kinds, each carrying a
 * RootCommandId. Transaction carries version and reset counters plus an optional edit payload,
 * caret, uploads and link changes. The other kinds report a rejection with its reason, a
 * collaborator joining or leaving, or a reconnect.
 */
package circlet.collab.api

public sealed class CollabCommand(public val commandId: RootCommandId) {

    public class Transaction(
        id: RootCommandId,
        public val version : Long,
        public val resetCounter: Long,
        public val stepCount: Int?,
        public val transactionData: TransactionData?,
        public val operations: String?,
        public val caret: CaretData?,
        public val uploads: UploadData?,
        public val links: CollabLinks?
    ) : CollabCommand(id) {

        override fun toString(): String {
            // Uses the raw operations string first and falls back to the text of transactionData
            // only when operations is null.
            val op: String? = operations ?: transactionData?.toString()

            // very long operations are replaced by their length
            val logOp = if (op != null && op.length > 1000) "{tx string length ${op.length}}" else op
            // A 1500-character op is logged as {tx string length 1500}, while one of 1000
            // characters or fewer is logged in full; a null stepCount prints as "null steps".
            return "transaction id=[$commandId], resetCounter=$resetCounter, version=$version, caret=$caret, uploads=$uploads, links=$links, ${stepCount} steps, op=$logOp"
        }
    }

    public class TransactionRejected(id: RootCommandId, public val reason: CollabCommandRejectionReason) : CollabCommand(id) {
        override fun toString(): String {
            return "rejected id=[$commandId], reason=${ reason.name }"
        }
    }

    public class CollaboratorEvent(id: RootCommandId, public val session: String, public val profile: String, public val type: CollaboratorEventType, public val connectionId: String) : CollabCommand(id) {
        override fun toString(): String {
            return "collaborator ${ type } commandId=[${ commandId }], session=${ session }, profile=${ profile }, connectionId=${ connectionId }"
        }
    }

    public class Reconnect(id: RootCommandId) : CollabCommand(id) {
        override fun toString(): String {
            return "reconnect(${ commandId })"
        }
    }
}
