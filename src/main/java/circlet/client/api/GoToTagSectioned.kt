package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A search tag (what kind of items to look for) and the section it is listed under.
 */
@ApiSerializable
data class GoToTagSectioned(val name: String, val section: String?)
