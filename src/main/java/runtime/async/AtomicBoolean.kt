package runtime.async

/**
 * A boolean flag shared between threads; see KAtomicBoolean.
 */
interface AtomicBoolean {
    /**
     * Sets the flag if it was false; true only for the caller that set it.
     */
    fun trySetTrue(): Boolean

    fun set(value: Boolean)

    var value: Boolean
}
