/*
 * Keeps two strings, a flag, the input text and the last value for parseDtoFullRightWithoutType
 * across suspensions; invokeSuspend stores the resumed value and calls the parser again with this
 * object.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseDtoFullRightWithoutType

internal class `ParseDtoFullRightWithoutTypeContinuation` {
	public var first: String? = null
	public var second: String? = null
	public var flag: Boolean = false
	public var value: Any? = null
	public var state: Int = 0
	public var text: String? = null
	
	public fun invokeSuspend(value: Any?): Any?
	{
		this.value = value
		// the high bit marks a resumed call
		state = state or Int.MIN_VALUE
		return parseDtoFullRightWithoutType(null, this)
	}
}
