/*
 * Abstract base for RPC failures treated as retryable; subclasses pass only a message up to
 * Throwable.
 */
package runtime

public abstract class RetryableRpcException(message: String) : Throwable(message)
