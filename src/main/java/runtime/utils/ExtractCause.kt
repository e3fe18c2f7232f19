package runtime.utils

/**
 * The first exception of type [T] in the cause chain of [e], [e] itself included. An exception of
 * a class with [T]'s name that another class loader loaded is not a [T] here: [factory] makes a
 * [T] of it, with that exception as its cause. Null when the chain holds neither.
 */
internal inline fun <reified T : Throwable> extractCause(e: Throwable, factory: (Throwable?) -> T): T? {
    val visited = HashSet<Throwable>()
    var cause: Throwable? = e
    while (cause != null && visited.add(cause)) {
        if (cause is T) return cause
        if (cause.javaClass.name == T::class.java.name) return factory(cause)
        cause = cause.cause
    }
    return null
}
