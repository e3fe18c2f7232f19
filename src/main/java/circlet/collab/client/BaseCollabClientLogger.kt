/*
 * A public no-argument function object that always returns null.
 */
package circlet.collab.client

class BaseCollabClientLogger() : (() -> Any?) {
    override fun invoke(): Any? {
        return null
    }
}
