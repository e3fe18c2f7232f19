/*
 * Serializable to-do anchor with an optional id and a required temporary id.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
data class TodoAnchor(val id: String?, val tempId: String)
