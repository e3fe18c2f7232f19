package libraries.coroutines.extra

/**
 * Counts the holders of a shared value; see RefCountingValue.
 */
internal class RefCounter(var count: Int = 0)
