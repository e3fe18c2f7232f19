/*
 * Builds an ES_AuthModule from id, two empty strings, 0, false, null and a new
 * ES_OAuth2AuthModuleSettings_TSImpl; unlike the others here, arenaId is not passed in.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.auth.modules.ES_AuthModule
import circlet.platform.api.CallContext

internal object ES_AuthModuleTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `ES_AuthModule` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `ES_AuthModule` {
        return ES_AuthModule(
            id, "", "",
            0, false, null,
            ES_OAuth2AuthModuleSettings_TSImpl()
        )
    }
}
