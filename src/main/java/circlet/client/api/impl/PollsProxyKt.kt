/*
 * Builds the Polls client as a proxy over this service using the shared Polls decorators.
 */
package circlet.client.api.impl

import circlet.client.api.Polls
import circlet.platform.client.ApiService

internal fun ApiService.createPolls() : Polls {
	return PollsProxy(this, PollsApiDecorators)
}
