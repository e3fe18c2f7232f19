/*
 * A singleton Throwable handler that discards the error it receives.
 */
package circlet.collab.client

private object BaseCollabClientSendTransactionIgnoreFailure : ((Throwable) -> Unit) {
    override fun invoke(p1: Throwable) {
    }
}
