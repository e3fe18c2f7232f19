/*
 * Lists the two reasons carried by a TransactionRejected command.
 */
package circlet.collab.api

public enum class CollabCommandRejectionReason {
    VERSION_MISMATCH,
    DOCUMENT_DELETED
}
