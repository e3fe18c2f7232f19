package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * Type-specific parameters given when a custom field is changed.
 */
@ApiSerializable
interface CFUpdateParameters
