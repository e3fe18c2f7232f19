/*
 * Turns a getRepository reply into a Ref through the registry's deserializeRef, using
 * parse_ProjectPackageRepository to read the referenced value.
 */
package circlet.packages.api.impl

import circlet.client.api.impl.parse_ProjectPackageRepository
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class RepositoryParser : suspend (JsonElement, CallContext) -> Ref<*>? {
    override suspend fun invoke(element: JsonElement, context: CallContext) = context.registry.deserializeRef(element, context) { el, c -> parse_ProjectPackageRepository(el, c) }
}
