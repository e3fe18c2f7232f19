/*
 * Serializable marker for a custom field's optional parameters, with no members.
 */
package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface CFParameters
