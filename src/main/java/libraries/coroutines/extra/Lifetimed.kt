package libraries.coroutines.extra

/**
 * Anything that lives as long as its [lifetime].
 */
interface Lifetimed {
    val lifetime: Lifetime

    /**
     * A view model made on first read.
     */
    fun <T> lazyVM(create: Lifetimed.() -> T): Lazy<T> = lazy { create() }
}
