/*
 * Builds an ImportSource from the given id and arenaId, with true, a CPrincipal made from an empty
 * string and null, and an empty string field.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.ImportSource
import circlet.platform.api.CallContext

internal class ImportSourceTombstone : Function3<String, String, CallContext, Any> {

    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ImportSource(id, true, CPrincipal("", null), "", arenaId)

    public companion object {
        public val instance: ImportSourceTombstone = ImportSourceTombstone()
    }
}
