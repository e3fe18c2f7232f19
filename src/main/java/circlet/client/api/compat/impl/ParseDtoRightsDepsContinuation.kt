/*
 * Keeps the input text and the last resumed value for parseDtoRightsDeps; invokeSuspend stores the
 * value, flags the state and re-enters the parser.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseDtoRightsDeps

internal class `ParseDtoRightsDepsContinuation` {
	public var value: Any? = null
	public var state: Int = 0
	public var text: String? = null
	
	public fun invokeSuspend(value: Any?): Any?
	{
		this.value = value
		// the high bit marks a resumed call
		state = state or Int.MIN_VALUE
		return parseDtoRightsDeps(null, this)
	}
}
