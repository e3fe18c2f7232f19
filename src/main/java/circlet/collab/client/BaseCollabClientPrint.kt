/*
 * Ignores its string argument and returns the receiver client's current pendingTransaction.
 */
package circlet.collab.client

import circlet.collab.api.TransactionData

private class BaseCollabClientPrint(var receiver: BaseCollabClient) : ((String) -> TransactionData) {
    override fun invoke(p1: String): TransactionData {
        return receiver.pendingTransaction
    }
}
