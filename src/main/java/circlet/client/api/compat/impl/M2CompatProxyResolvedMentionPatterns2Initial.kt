package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2CompatProxyResolvedMentionPatterns2Initial {
    /**
     * Reads the first reply packet through parseResolvedMentionPatterns and returns its result.
     */
    suspend operator fun invoke(`$packet`: JsonElement, `$callContext`: CallContext): Any = parseResolvedMentionPatterns(`$packet`, `$callContext`)
}
