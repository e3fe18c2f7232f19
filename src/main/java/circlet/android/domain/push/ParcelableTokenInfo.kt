package circlet.android.domain.push

import android.os.Parcelable
import circlet.platform.api.oauth.TokenInfo
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so token data can travel through intents and bundles; expiry and refresh token may be
 * null.
 */
@Parcelize
data class ParcelableTokenInfo(
    val accessToken: String,
    val expires: String?,
    val refreshToken: String?,
    val logoutUrl: String
) : Parcelable {
    companion object {
        // The stored login needs a token, so a source without one fails here
        fun TokenInfo?.fromTokenInfo(): ParcelableTokenInfo {
            val info = requireNotNull(this) { "No token info" }
            return ParcelableTokenInfo(info.accessToken, info.expires?.value, info.refreshToken, info.logoutUrl)
        }
    }
}
