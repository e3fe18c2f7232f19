package runtime.reactive

internal class XTrackableImpl : XTrackable {
    /**
     * Runs the block with this instance as its receiver.
     */
    override fun <R> (XTrackable.() -> R).track(): R = invoke(this@XTrackableImpl)
}
