/*
 * Field input value that can test itself against a CFFilter.
 */
package circlet.client.api.fields

import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface CFInputValue {
    fun matches(filter: CFFilter): Boolean
}
