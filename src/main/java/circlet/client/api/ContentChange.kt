package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * One change within a document body change.
 */
@ApiSerializable
interface ContentChange
