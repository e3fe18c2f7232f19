/*
 * A system-field search filter holding a text query, with data-class value equality.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TextQueryFilter(val query: String) : SystemFieldSearchFilter
