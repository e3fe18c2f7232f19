/*
 * Reads a PackageRepositoryPermissionContextIdentifier from one required text key, repositoryId,
 * without resolving any repository object.
 */
package circlet.client.api.impl

import circlet.client.api.PackageRepositoryPermissionContextIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PackageRepositoryPermissionContextIdentifier(reader: JsonElement, context: CallContext): PackageRepositoryPermissionContextIdentifier {
    val json = reader as JsonObject
    // A missing repositoryId throws at its !!.
    return PackageRepositoryPermissionContextIdentifier(
        repositoryId = getElement("repositoryId", json)!!.let { it.asValue().asText() }
    )
}
