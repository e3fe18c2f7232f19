/*
 * Wraps one value of any type, including null, in an object.
 */
package runtime.batchSource

internal class Result<T: Any?>(val value: T)
