/*
 * Parses the JSON reply of migrateRepository2 into repository info by passing the element and call
 * context to parseRepositoryInfo.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyMigrateRepository2ResultElement() : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(el: JsonElement, cc: CallContext): Any? {
        return parseRepositoryInfo(el, cc)
    }
}
