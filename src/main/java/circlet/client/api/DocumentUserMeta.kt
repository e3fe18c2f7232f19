/*
 * A serializable pairing of a member profile id with a document mode.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentUserMeta(val id: Id<TD_MemberProfile>, val mode: DocumentMode)
