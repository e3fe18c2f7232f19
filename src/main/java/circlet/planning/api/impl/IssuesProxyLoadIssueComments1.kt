/*
 * Calls loadIssueComments with null channel, time and direction, a zero limit and no initial
 * message.
 */
package circlet.planning.api.impl

private class IssuesProxyLoadIssueComments1(
    private val proxy: IssuesProxy) {
	suspend fun invokeSuspend(): Any? {
		return proxy.loadIssueComments(channelId = null, fromTime = null, limit = 0, direction = null, includeInitialMessage = false)
	}
}
