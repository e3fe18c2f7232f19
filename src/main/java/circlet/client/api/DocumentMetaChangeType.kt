package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Kind of change made to a document's metadata (title, publication ...).
 */
@ApiSerializable
interface DocumentMetaChangeType
