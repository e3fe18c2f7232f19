package runtime.reactive

/**
 * Marks the value as no longer changed by its owner and returns it. On the JVM objects are shared
 * between threads as they are, so the value itself is returned.
 */
fun <T> T.freeze(): T = this
