/*
 * A function object that receives Unit and returns a value of type Any.
 */
package circlet.collab.client

private class BaseCollabClientSendReconnect3 : (Unit) -> Any {
    override fun invoke(p1: Unit): Any {
        TODO()
    }
}
