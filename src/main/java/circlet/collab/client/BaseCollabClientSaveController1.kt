/*
 * A private no-argument function object whose invoke returns a value of type Any.
 */
package circlet.collab.client

private class BaseCollabClientSaveController1 : () -> Any {
    override fun invoke(): Any {
        TODO()
    }
}
