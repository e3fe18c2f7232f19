package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Details of a change made to a document body; each document type has its own class.
 */
@ApiSerializable
interface DocumentContentChangeDetails
