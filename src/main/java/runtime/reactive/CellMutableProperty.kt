package runtime.reactive

/**
 * The property behind a cell: it holds the last computed value, or the error of the last failed
 * computation, which reading the value then throws. A new value clears the error.
 */
class CellMutableProperty<T>(initialValue: T) : PropertyImpl<T>(initialValue) {
    var error: Throwable? = null
        private set

    override var value: T
        get() = error?.let { throw it } ?: super.value
        set(newValue) {
            val hadError = error != null
            error = null
            if (hadError && newValue == super.value) fire() else super.value = newValue
        }

    fun raiseError(error: Throwable) {
        this.error = error
        fire()
    }
}
