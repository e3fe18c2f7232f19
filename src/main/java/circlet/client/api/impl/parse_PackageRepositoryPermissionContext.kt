/*
 * Reads a PackageRepositoryPermissionContext whose single required repository field is a
 * ProjectPackageRepository resolved through the registry's deserializeRef.
 */
package circlet.client.api.impl

import circlet.client.api.PackageRepositoryPermissionContext
import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_PackageRepositoryPermissionContext(reader: JsonElement, context: CallContext): PackageRepositoryPermissionContext {
    val json = reader as JsonObject
    // The lambda deserializes the element as a ProjectPackageRepository object, and the outer !!
    // turns a null result from deserializeRef into a NullPointerException.
    return PackageRepositoryPermissionContext(
        repository = getElement("repository", json)!!.let { context.registry.deserializeRef<ProjectPackageRepository>(it, context) { el, c -> c.registry.deserialize<ProjectPackageRepository>(el.asObject(), c, "ProjectPackageRepository")!! }!! }
    )
}
