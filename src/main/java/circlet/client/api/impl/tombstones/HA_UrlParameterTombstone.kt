/*
 * Builds an HA_UrlParameter from the id alone, with an empty string, an empty list and two nulls.
 * Both arenaId and context are ignored.
 */
package circlet.client.api.impl.tombstones

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_UrlParameter

internal class HA_UrlParameterTombstone : Function3<String, String, CallContext, Any> {

    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        HA_UrlParameter(id, "", emptyList(), null, null)

    public companion object {
        public val instance: HA_UrlParameterTombstone = HA_UrlParameterTombstone()
    }
}
