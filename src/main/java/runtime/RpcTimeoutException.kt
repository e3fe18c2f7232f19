/*
 * A RetryableRpcException subclass with only a message, told apart from the others only by its
 * type.
 */
package runtime

public class RpcTimeoutException(message: String) : RetryableRpcException(message)
