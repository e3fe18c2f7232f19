/*
 * Throwable subclass that requires a cause alongside an optional message.
 */
package circlet.platform.client

public class RpcDeserializerException(message: String?, cause: Throwable) : Throwable(message, cause)
