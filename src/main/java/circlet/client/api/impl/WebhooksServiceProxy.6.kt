package circlet.client.api.impl

import circlet.platform.client.ApiService

/**
 * The proxy is built and dropped, so this returns nothing.
 */
fun ApiService.createWebhooksServiceProxy() {
    WebhooksServiceProxy(this, WebhooksServiceApiDecorators.instance)
}
