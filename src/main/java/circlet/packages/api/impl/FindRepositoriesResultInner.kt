/*
 * Passes the findRepositories reply and context to parseGlobalPackageRepositoryRefs, returning its
 * nullable list.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FindRepositoriesResultInner {
    internal suspend operator fun invoke(json: JsonElement, context: CallContext): List<*>? {
        return parseGlobalPackageRepositoryRefs(json, context)
    }
}
