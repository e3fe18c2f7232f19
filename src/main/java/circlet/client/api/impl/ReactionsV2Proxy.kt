package circlet.client.api.impl

import circlet.client.api.ReactionsV2
import circlet.platform.client.ApiService

/**
 * Wires ReactionsV2ApiDecorators into the proxy that implements ReactionsV2.
 */
@Suppress("EXTERNAL_DELEGATION")
fun ApiService.createReactionsV2(): ReactionsV2 = ReactionsV2Proxy(this, ReactionsV2ApiDecorators)
