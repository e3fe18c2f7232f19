/*
 * Keeps the input text, the count and the last result for parseBatchInt across suspensions;
 * invokeSuspend stores the resumed value and re-enters parseBatchInt with this object.
 */
package circlet.client.api.compat.impl

internal class `ParseBatchIntContinuation` {
	public var count: Int? = null
	public var result: Any? = null
	public var state: Int = 0
	public var text: String? = null
	
	public fun invokeSuspend(result: Any?): Any?
	{
		this.result = result
		// the high bit marks a resumed call
		state = state or Int.MIN_VALUE
		return parseBatchInt(null, this)
	}
}
