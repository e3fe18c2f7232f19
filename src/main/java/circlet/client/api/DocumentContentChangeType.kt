package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Kind of change made to a document body; each document type has its own set.
 */
@ApiSerializable
interface DocumentContentChangeType
