/*
 * Immutable holder pairing an organization and user id with a display name, an optional logo id
 * and slogan, and push token info.
 */
package circlet.android.domain.workspace

import circlet.android.domain.push.ParcelableTokenInfo

public data class LoggedWorkspaceInfo(
    val orgId: String,
    val userId: String,
    val logoId: String?,
    val name: String,
    val slogan: String?,
    val tokenInfo: ParcelableTokenInfo
)
