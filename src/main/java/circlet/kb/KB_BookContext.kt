/*
 * Declares an empty, deprecated interface that only inherits Locatable.
 */
package circlet.kb

import circlet.client.api.Locatable
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated("")
interface KB_BookContext : Locatable {

}
