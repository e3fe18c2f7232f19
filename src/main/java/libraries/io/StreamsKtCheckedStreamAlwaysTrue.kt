/*
 * Private function object with no inputs that always returns true.
 */
package libraries.io

private object StreamsKtCheckedStreamAlwaysTrue : () -> Boolean {
    override fun invoke(): Boolean = true
}
