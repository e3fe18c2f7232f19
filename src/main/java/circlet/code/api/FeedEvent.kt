/*
 * Serializable marker type letting feed events serve as M2ItemContentDetails content.
 */
package circlet.code.api

import circlet.client.api.M2ItemContentDetails
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface FeedEvent : M2ItemContentDetails
