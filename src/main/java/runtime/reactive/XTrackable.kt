package runtime.reactive

interface XTrackable {
    fun <R> (XTrackable.() -> R).track(): R

    /**
     * Registers this property as a dependency before reading it.
     */
    fun <T> Property<out T>.value(): T {
        CellTracker.reportDependency(this)
        return value
    }

    val ManualCellImpl.value: Any?
        get() {
            reportAccess()
            return read()
        }
}
