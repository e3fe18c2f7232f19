package runtime.batchSource

/**
 * T may be nullable, so a Result can hold null.
 */
private class Result<T: Any?>(val value: T)
