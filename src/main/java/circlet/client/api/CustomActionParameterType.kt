package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Type of a parameter of an extension action.
 */
@ApiSerializable
interface CustomActionParameterType
