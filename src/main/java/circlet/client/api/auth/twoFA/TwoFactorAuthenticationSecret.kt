/*
 * Holds the result of TOTP setup; only scratchCodes is kept as a property.
 */
package circlet.client.api.auth.twoFA

import circlet.client.api.QRCode

class TwoFactorAuthenticationSecret(
    secretKey: String,
    qrCode: QRCode,
    val scratchCodes: List<Int>
)
