/*
 * Builds an ES_App from the given id and arenaId; of its 28 positional arguments, 23 are null, two
 * are empty strings and one is true, and the CallContext is ignored.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext

internal object ES_AppTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `ES_App` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `ES_App` {
        return ES_App(
            id, null, null,
            "", "", null,
            null, null, null,
            null, null, null,
            null, null, null,
            null, null, null,
            null, null, null,
            null, null, null,
            null, null, true,
            arenaId
        )
    }
}
