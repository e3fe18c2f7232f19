/*
 * Extension that wraps an ApiService in a ChannelStatusServiceProxy with the
 * ChannelStatusServiceApiDecorators singleton.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelStatusService
import circlet.platform.client.ApiService

fun ApiService.toChannelStatusService(): ChannelStatusService = ChannelStatusServiceProxy(this, ChannelStatusServiceApiDecorators)
