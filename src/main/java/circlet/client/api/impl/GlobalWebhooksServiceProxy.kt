/*
 * Implements GlobalWebhooksService over an ApiService, adding no members of its own.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalWebhooksService
import circlet.platform.client.ApiService

internal class GlobalWebhooksServiceProxy(val service: ApiService) : GlobalWebhooksService {
}
