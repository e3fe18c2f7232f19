/*
 * Runs callGetAppsCount through the proxy's decorator with every filter passed unchanged, then
 * casts the decorated result to Int.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier

internal suspend fun ApplicationsProxy.getAppsCount(name: String?, owners: List<ProfileIdentifier>?, fromMarketplace: Boolean?, addedByOtherUsers: Boolean?, tags: List<String>?, withArchived: Boolean): Int {
    val result = decorator.decorate { callGetAppsCount(name, owners, fromMarketplace, addedByOtherUsers, tags, withArchived) }
    return result as Int
}
