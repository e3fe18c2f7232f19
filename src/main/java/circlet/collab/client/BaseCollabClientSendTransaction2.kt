/*
 * A second singleton callback with an empty body, for places that need a no-argument action.
 */
package circlet.collab.client

private object BaseCollabClientSendTransaction2 : (() -> Unit) {
    override fun invoke() {
    }
}
