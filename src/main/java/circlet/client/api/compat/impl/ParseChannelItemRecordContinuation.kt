/*
 * Holds the many intermediate values for parseChannelItemRecord while it is suspended: untyped
 * partial results, two refs, an id, a title, a timestamp, a flag and the source JSON element.
 * invokeSuspend puts the resumed value in value rather than result, sets the high bit of state and
 * re-enters the parser with null arguments and this object.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class `ParseChannelItemRecordContinuation` {
	public var firstValue: Any? = null
	public var secondValue: Any? = null
	public var thirdValue: Any? = null
	public var fourthValue: Any? = null
	public var fifthValue: Any? = null
	public var ref: Ref? = null
	public var otherRef: Ref? = null
	public var sixthValue: Any? = null
	public var seventhValue: Any? = null
	public var eighthValue: Any? = null
	public var ninthValue: Any? = null
	public var id: String? = null
	public var title: String? = null
	public var tenthValue: Any? = null
	public var eleventhValue: Any? = null
	public var twelfthValue: Any? = null
	public var timestamp: Long = 0
	public var flag: Boolean = false
	public var value: Any? = null
	public var state: Int = 0
	public var json: JsonElement? = null
	
	public fun invokeSuspend(value: Any?): Any?
	{
		this.value = value
		// the high bit marks a resumed call
		state = state or Int.MIN_VALUE
		return parseChannelItemRecord(null, null, this)
	}
}
