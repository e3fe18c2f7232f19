package runtime.reactive

interface XTrackable {
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("trackExt")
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

    /**
     * The value, registered as a dependency, as [read] gives it.
     */
    val <T> Property<T>.live: T
        get() = read(this)

    fun <T> live(property: Property<T>): T = read(property)

    /** The property's value, registered as a dependency, as [read] gives it. */
    fun <T> track(property: Property<T>): T = read(property)

    /**
     * The value, registered as a dependency, as [read] gives it.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("readValue")
    fun <T> Property<T>.read(): T = read(this)

    fun <T> Property<T>.derive(): T = read(this)

    /**
     * Registers the cell as a dependency and returns its value.
     */
    fun <T> readCell(cell: ManualCellImpl<T>): T {
        cell.track()
        return cell.value
    }

    val ManualCellImpl<*>.value: Any?
        get() {
            track()
            return value
        }
}
