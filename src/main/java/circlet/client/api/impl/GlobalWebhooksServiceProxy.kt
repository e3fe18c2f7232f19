package circlet.client.api.impl

import circlet.client.api.GlobalWebhooksService

/**
 * Implements GlobalWebhooksService and is passed to each webhook call class in this package.
 */
internal class GlobalWebhooksServiceProxy() : GlobalWebhooksService {
}
