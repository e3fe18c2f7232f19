/*
 * Name supplier for the chat logger; it always yields null.
 */
package circlet.android.ui.chat

object LoggerNameProvider : () -> String? {
    override fun invoke() = null
}
