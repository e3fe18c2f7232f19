package circlet.platform.api.oauth

import circlet.platform.api.isAfter
import circlet.platform.api.nowKDateTime
import circlet.platform.api.plusSeconds

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

import runtime.Base64
import runtime.json.getString
import runtime.json.map
import runtime.json.parseObject

private val logger: KLogger = KLoggers.logger(TokenInfo::class)

internal fun TokenInfo.decodePayload(): JWTPayload {
    // The payload is the part between the first and the second dot of the token
    val start = this.accessToken.indexOf('.')
    // A token with no dot, or ending in its first dot, has no payload and falls through to the
    // failure below.
    val base64EncodedPayload = if (start != -1 && start + 1 < this.accessToken.length) {
        val end = this.accessToken.indexOf('.', start + 1)
        if (end != -1) this.accessToken.substring(start + 1, end) else null
    } else {
        null
    }
    // Decode errors are logged and turned into null so that every malformed token ends in the same
    // failure.
    val base64DecodedPayload = base64EncodedPayload?.let {
        try {
            Base64.provider.decode2(it)
        }
        catch (e: Throwable) {
            logger.info("Base64 decoding fails for $it", e)
            null
        }
    }
    // Throws IllegalStateException for a token with fewer than two dots or an undecodable payload.
    checkNotNull(base64DecodedPayload) { "Invalid JWT payload" }
    return parseObject(base64DecodedPayload).map { JWTPayload(getString("sub")) }
}


fun OAuthTokenResponse.Success.toTokenInfo(): TokenInfo {
    // expiresIn is in seconds, as the token endpoint sends it
    val expires = nowKDateTime().plusSeconds(expiresIn)
    return TokenInfo(accessToken, expires, refreshToken, "")
}

fun TokenInfo.refreshableToken(refresher: suspend (TokenInfo) -> TokenInfo): RefreshableTokenSource =
    RefreshableTokenSourceImpl(this, refresher)

/**
 * A token without an expiry date never expires.
 */
fun TokenInfo.expired(): Boolean = expires?.let { nowKDateTime().isAfter(it) } ?: false
