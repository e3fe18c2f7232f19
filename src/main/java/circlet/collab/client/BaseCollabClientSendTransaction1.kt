/*
 * A singleton no-op callback that takes no arguments and returns Unit.
 */
package circlet.collab.client

private object BaseCollabClientSendTransaction1 : (() -> Unit) {
    override fun invoke() {
    }
}
