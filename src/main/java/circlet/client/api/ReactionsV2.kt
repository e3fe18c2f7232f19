/*
 * An HTTP API for reactions on items, scoped by a ReactionsGroup. listReactors, addReaction and
 * removeReaction are default methods that forward to the abstract calls, passing scopeKey as
 * itemTid and itemId as emoji by position. Implementers therefore supply only the three abstract
 * methods.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiName

@HttpApi
interface ReactionsV2 : Api {
    suspend fun listReactors(@HttpApiName scopeKey: String, itemId: String, group: ReactionsGroup): List<CPrincipal> = getReactedPrincipals(scopeKey, itemId, group)
    suspend fun addReaction(@HttpApiName scopeKey: String, itemId: String, group: ReactionsGroup) = addReactionToItem(scopeKey, itemId, group)
    suspend fun removeReaction(@HttpApiName scopeKey: String, itemId: String, group: ReactionsGroup) = removeReactionFromItem(scopeKey, itemId, group)

    suspend fun getReactedPrincipals(itemTid: String, emoji: String, group: ReactionsGroup): List<CPrincipal>

    suspend fun removeReactionFromItem(itemTid: String, emoji: String, group: ReactionsGroup)

    suspend fun addReactionToItem(itemTid: String, emoji: String, group: ReactionsGroup)
}
