/*
 * Wraps a fixed string in a lambda that returns that same string on every call.
 */
package circlet.m2.channel

class MessageLogger(private val message: String) : () -> String {
    override fun invoke() = message
}
