package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Who a principal is: a user, an application, an automation task or a built-in service.
 */
@ApiSerializable
interface CPrincipalDetails
