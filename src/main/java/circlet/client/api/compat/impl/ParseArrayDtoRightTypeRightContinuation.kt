/*
 * Holds the loop state for parseArrayDtoRightTypeRight across suspensions: the array node, the
 * item lists, the index and size reached, and the call context.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import java.util.ArrayList

internal class `ParseArrayDtoRightTypeRightContinuation` {
	public var arrayNode: ArrayNode? = null
	public var items: ArrayList<Any?>? = null
	public var results: ArrayList<Any?>? = null
	public var index: Int = 0
	public var size: Int = 0
	public var result: Any? = null
	public var state: Int = 0
	public var context: CallContext? = null
	
	public fun invokeSuspend(result: Any?): Any?
	{
		this.result = result
		// the high bit marks a resumed call
		state = state or Int.MIN_VALUE
		// Re-enters the parser with null arguments; the index and lists saved here carry the
		// loop's progress.
		return parseArrayDtoRightTypeRight(null, null, this)
	}
}
