package libraries.coroutines.extra

/**
 * Anything that lives as long as its [lifetime].
 */
interface Lifetimed {
    val lifetime: Lifetime
}
