package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Details of a document body restored from an earlier version; each document type has its own class.
 */
@ApiSerializable
interface DocumentContentRestoreDetails
