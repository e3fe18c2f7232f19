/*
 * Wraps a resumed result in the matching ChannelIdentifier variant, with state recording which
 * kind of identifier was awaited. Unlike the other continuations, it never sets the high state bit
 * and never calls back into a parser.
 */
package circlet.client.api.compat.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatChannel
import circlet.client.api.IssueIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.apps.ApplicationIdentifier

internal class `ParseChannelIdentifierContinuation` {
	public var state: Int = 0
	public var result: Any? = null
	
	public fun invokeSuspend(result: Any?): Any?
	{
		this.result = result
		val inResult = this.result
		// States 1 to 5 pick the wrapper; for example, state 3 with an IssueIdentifier result
		// gives ChannelIdentifier.Issue. State 0, or any other value, means resume came before
		// invoke, so it throws. A result of the wrong type fails the cast with ClassCastException.
		return when (state)
		{
			1 -> ChannelIdentifier.Application(inResult as ApplicationIdentifier)
			2 -> ChannelIdentifier.Channel(inResult as ChatChannel)
			3 -> ChannelIdentifier.Issue(inResult as IssueIdentifier)
			4 -> ChannelIdentifier.Profile(inResult as ProfileIdentifier)
			5 -> ChannelIdentifier.Review(inResult as ReviewIdentifier)
			else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
		}
	}
}
