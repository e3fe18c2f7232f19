/*
 * Runs the block and returns its result, ignoring the XTrackable argument.
 */
package runtime.reactive

private class TransactionUntrackAction<T : Any>(
    private val block: () -> T
) : (XTrackable) -> T {

    override fun invoke(trackable: XTrackable): T = this.block()
}
