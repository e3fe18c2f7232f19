/*
 * Keeps a current token and replaces it through the subclass's refresh once its expiry falls
 * within five months of now. fetchTokenInfo goes through refreshIfExpired, while tokenInfo only
 * reads the stored token and never refreshes it.
 */
package circlet.platform.api.oauth

import circlet.platform.api.UserTiming
import circlet.platform.api.plusMonths
import circlet.platform.api.isAfter
import circlet.platform.api.nowKDateTime
import libraries.klogging.KLoggers

private val logger = KLoggers.logger(RefreshableTokenSource::class)

private val placeholderToken = TokenInfo("", nowKDateTime(), null, "")

abstract class RefreshableTokenSource(initialToken: TokenInfo) : TokenSource {
    constructor() : this(placeholderToken)

    protected abstract suspend fun refresh(tokenInfo: TokenInfo): TokenInfo

    // Suspends and may refresh; tokenInfo returns the current token without refreshing.
    override suspend fun fetchTokenInfo() = refreshIfExpired()

    override val tokenInfo: TokenInfo get() = token

    private var token: TokenInfo = initialToken

    suspend fun refreshIfExpired(): TokenInfo {
        val tokenInfo = token
        val deadline = nowKDateTime().plusMonths(5)

        // A token with no expiry is never refreshed; for example, a token that expires in three
        // months is before the five-month deadline, so it is refreshed.
        val needRefresh = tokenInfo.expires?.let {
            deadline.isAfter(it)
        } ?: false

        if (!needRefresh) return token
        logger.info("Ask for a fresh token, because the current one has expired: ${tokenInfo.expires}")

        val freshToken = UserTiming.wrap("refreshToken") { refresh(tokenInfo) }
        // The new token is stored before it is returned, so later calls and tokenInfo see it.
        token = freshToken
        return token
    }
}
