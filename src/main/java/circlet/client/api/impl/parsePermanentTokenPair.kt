package circlet.client.api.impl

import circlet.client.api.auth.permanentTokens.ES_PermanentToken
import circlet.platform.api.CallContext
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.services.impl.parseTokenInfo
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.getElement

/**
 * Reads the createPermanentToken reply, a pair written as "first" (the new token, read as the
 * permanent-token list reads its items) and "second" (its token info, absent or null when none).
 */
suspend fun parsePermanentTokenPair(reader: JsonElement, context: CallContext): Pair<ES_PermanentToken, TokenInfo?> {
    val json = reader.asObject()
    val token = context.registry.deserialize<ES_PermanentToken>(getElement("first", json)!!.asObject(), context, "ES_PermanentToken")!!
    val tokenInfo = getElement("second", json)?.let { parseTokenInfo(it) }
    return token to tokenInfo
}
