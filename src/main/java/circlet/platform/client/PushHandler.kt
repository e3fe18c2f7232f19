/*
 * Pairs a suspending packet parser with a handler for its result.
 */
package circlet.platform.client

import circlet.platform.api.ResponsePacket
import runtime.reactive.Result

internal class PushHandler<T>(val responseHandler: suspend (ResponsePacket) -> T, val resultHandler: suspend (Result<T>) -> Unit)
