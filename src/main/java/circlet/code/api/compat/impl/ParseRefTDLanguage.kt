/*
 * Adapts parse_TD_Language to the (JsonElement, CallContext) -> Any? suspend function shape as a
 * singleton.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.parse_TD_Language

internal object ParseRefTDLanguage : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> Any? {
    /**
     * Unlike the sibling wrappers, the result is declared as non-null TD_Language.
     */
    override suspend fun invoke(
        p0: runtime.json.JsonElement,
        p1: circlet.platform.api.CallContext
    ): circlet.client.api.TD_Language {
        return parse_TD_Language(p0, p1)
    }

}
