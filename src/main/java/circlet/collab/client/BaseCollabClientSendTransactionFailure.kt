/*
 * A function object that takes a Throwable and returns a value of type Any.
 */
package circlet.collab.client

private class BaseCollabClientSendTransactionFailure : (Throwable) -> Any {
    override fun invoke(p1: Throwable): Any {
        TODO()
    }
}
