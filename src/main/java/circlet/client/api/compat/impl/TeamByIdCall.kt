/*
 * Casts the untyped teamByIdResult value to a nullable Ref.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.Ref

internal suspend fun TeamDirectoryCompatProxy.teamById(teamId: String): Ref<*>? {
    return teamByIdResult(teamId) as Ref<*>?
}
