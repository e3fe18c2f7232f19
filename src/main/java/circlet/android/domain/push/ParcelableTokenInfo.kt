package circlet.android.domain.push

import android.os.Parcelable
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
    companion object
}
