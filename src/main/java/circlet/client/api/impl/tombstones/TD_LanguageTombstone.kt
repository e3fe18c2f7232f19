/*
 * Builds a TD_Language from the given id and arenaId, with its five string fields left empty. The
 * context argument is unused.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.TD_Language
import circlet.platform.api.CallContext

internal class TD_LanguageTombstone : Function3<String, String, CallContext, Any> {

    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        TD_Language(id, "", "", "", "", "", arenaId)

    public companion object {
        public val instance: TD_LanguageTombstone = TD_LanguageTombstone()
    }
}
