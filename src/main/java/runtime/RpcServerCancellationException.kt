/*
 * A RetryableRpcException subclass that adds nothing beyond its message, so callers tell it apart
 * only by its type.
 */
package runtime

public class RpcServerCancellationException(message: String) : RetryableRpcException(message)
