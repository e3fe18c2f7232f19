/*
 * Bundles a parsed value with its response packet and call context, which is exposed as
 * CallContext.
 */
package circlet.platform.client

import circlet.platform.api.CallContext
import circlet.platform.api.CallContextImpl
import circlet.platform.api.ResponsePacket

class ParseResult<T>(val value: T, context: CallContextImpl, val response: ResponsePacket?) {
    val context: CallContext = context
}
