package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiName

@HttpApi
interface ReactionsV2 : Api {
    /**
     * The scope key is passed as a named HTTP parameter; the item id and group pick which
     * reactions are read or changed.
     */
    suspend fun listReactors(@HttpApiName scopeKey: String, itemId: String, group: ReactionsGroup): List<CPrincipal>
    suspend fun addReaction(@HttpApiName scopeKey: String, itemId: String, group: ReactionsGroup)
    suspend fun removeReaction(@HttpApiName scopeKey: String, itemId: String, group: ReactionsGroup)
}
