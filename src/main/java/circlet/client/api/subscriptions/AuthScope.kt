package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

/**
 * What an application authorization covers, such as one project.
 */
@ApiSerializable
interface AuthScope
