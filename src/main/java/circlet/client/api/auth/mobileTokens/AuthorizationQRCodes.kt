/*
 * Builds QR codes for mobile authorization and for downloads. It also opens an initialized string
 * channel for an authorization QR code flow.
 */
package circlet.client.api.auth.mobileTokens

import circlet.platform.api.Api
import circlet.client.api.QRCode
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

public interface AuthorizationQRCodes : Api {
    suspend fun buildAuthorizationQRCode(
        mobileAuthUrl: String,
        code: String,
        scope: String,
        baseUrl: String,
    ): QRCode

    suspend fun buildDownloadQRCode(url: String): QRCode

    /**
     * The channel is bound to the given lifetime source, so its life is governed by that source.
     */
    suspend fun createAuthorizationQRCode(
        lifetime: LifetimeSource,
        clientId: String,
    ): InitializedChannel<String, String>
}
