/*
 * Serializable description of content shared in a call: its kind, an external id and an optional
 * project.
 */
package circlet.client.api.telekom

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CallSharedContent(
    val kind: CallSharedContentKind,
    val extId: String,
    val project: Ref<PR_Project>?,
)
