/*
 * A RetryableRpcException subclass with only a message, told apart from the others only by its
 * type.
 */
package runtime

public class RpcServerRateLimitedException(message: String) : RetryableRpcException(message)
