/*
 * Keeps the key, name, JSON input and last result for parseAllReactionsToItemRecord across
 * suspensions; invokeSuspend saves the resumed value, flags the state and re-enters the parser
 * with null arguments and this object.
 */
package circlet.client.api.compat.impl

import runtime.json.JsonElement

internal class `ParseAllReactionsToItemRecordContinuation` {
	public var key: String? = null
	public var name: String? = null
	public var result: Any? = null
	public var state: Int = 0
	public var json: JsonElement? = null
	
	public fun invokeSuspend(result: Any?): Any?
	{
		this.result = result
		// the high bit marks a resumed call
		state = state or Int.MIN_VALUE
		return parseAllReactionsToItemRecord(null, null, this)
	}
}
