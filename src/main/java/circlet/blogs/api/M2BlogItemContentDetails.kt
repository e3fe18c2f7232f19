/*
 * A serializable marker interface for blog item content; it adds no members.
 */
package circlet.blogs.api

import circlet.client.api.M2ItemContentDetails
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface M2BlogItemContentDetails : M2ItemContentDetails {
}
