package circlet.platform.api.oauth

/**
 * A token source that starts from [tokenInfo] and gets fresh tokens from [refresher].
 */
fun refreshableToken(tokenInfo: TokenInfo, refresher: suspend (TokenInfo) -> TokenInfo): RefreshableTokenSource =
    RefreshableTokenSourceImpl(tokenInfo, refresher)
