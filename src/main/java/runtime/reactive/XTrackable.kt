package runtime.reactive

interface XTrackable {
    fun <R> (XTrackable.() -> R).track(): R = track(this)

    fun <R> track(block: XTrackable.() -> R): R = block(this)

    /**
     * Registers the property as a dependency and returns its value.
     */
    fun <T> read(property: Property<T>): T {
        CellTracker.reportDependency(property)
        return property.value
    }

    /**
     * Registers this property as a dependency before reading it.
     */
    fun <T> Property<out T>.value(): T {
        CellTracker.reportDependency(this)
        return value
    }

    val ManualCellImpl<*>.value: Any?
        get() {
            track()
            return value
        }
}
