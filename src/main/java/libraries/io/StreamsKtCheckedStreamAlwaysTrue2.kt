/*
 * Private no-argument function object that returns true on every call.
 */
package libraries.io

private object StreamsKtCheckedStreamAlwaysTrue2 : () -> Boolean {
    override fun invoke(): Boolean = true
}
