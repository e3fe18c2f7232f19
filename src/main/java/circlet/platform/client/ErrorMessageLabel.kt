/*
 * Supplies the fixed log message used when handling a received packet fails.
 */
package circlet.platform.client

internal object ErrorMessageLabel : () -> String {
    override fun invoke() = "error in WebSocket message handing"
}
