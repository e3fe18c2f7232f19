/*
 * Search field for channels, identified by a key and shown under a display name.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ChannelSearchField(
    override val key: String,
    override val displayName: String
) : SearchField
