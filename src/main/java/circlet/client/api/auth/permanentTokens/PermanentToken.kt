package circlet.client.api.auth.permanentTokens

/**
 * The name the token services and their proxies give to [ES_PermanentToken].
 */
typealias PermanentToken = ES_PermanentToken
