/*
 * Implements refresh by passing the token to the refresher function given at construction.
 */
package circlet.platform.api.oauth

class RefreshableTokenSourceImpl(
    tokenInfo: TokenInfo,
    private val refresher: suspend (TokenInfo) -> TokenInfo
) : RefreshableTokenSource(tokenInfo) {
    override suspend fun refresh(tokenInfo: TokenInfo): TokenInfo = refresher(tokenInfo)
}
