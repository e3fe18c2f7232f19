/*
 * A function object that is given Unit and returns a value of type Any.
 */
package circlet.collab.client

private class BaseCollabClientSendTransactionSuccess : (Unit) -> Any {
    override fun invoke(p1: Unit): Any {
        TODO()
    }
}
