package circlet.client.api.compat.impl

import circlet.client.api.impl.parseResolvedMentionPattern
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.elements

internal class M2CompatProxyResolvedMentionPatterns2Initial {
    /**
     * Reads the first reply packet, an array of patterns, each through parseResolvedMentionPattern.
     */
    suspend operator fun invoke(`$packet`: JsonElement, `$callContext`: CallContext): Any = (`$packet` as JsonArray).elements().map { parseResolvedMentionPattern(it, `$callContext`) }
}
