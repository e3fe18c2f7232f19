package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * How an application came to the organization: marketplace, automation service, subscription or ad hoc connection.
 */
@ApiSerializable
interface ApplicationMetadata
