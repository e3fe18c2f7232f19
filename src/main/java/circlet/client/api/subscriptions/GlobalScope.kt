package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

/**
 * Authorization over the whole organization.
 */
@ApiSerializable
object GlobalScope : AuthScope
