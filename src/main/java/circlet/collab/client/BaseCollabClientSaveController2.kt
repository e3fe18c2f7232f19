/*
 * A private function object that maps a String to a value of type Any.
 */
package circlet.collab.client

private class BaseCollabClientSaveController2 : (String) -> Any {
    override fun invoke(p1: String): Any {
        TODO()
    }
}
