/*
 * Builds a PackagesAccessRecipient in which access and recipient are optional nested objects,
 * deserialized by the registry as PackagesSharingAccessType and PermissionsRecipient.
 * isContainerAccessible is a required boolean.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionsRecipient
import circlet.client.api.packages.PackagesAccessRecipient
import circlet.client.api.packages.PackagesSharingAccessType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PackagesAccessRecipient(reader: JsonElement, context: CallContext): PackagesAccessRecipient {
    val json = reader as JsonObject
    // Absent access or recipient keys give null. A key that is present must hold an object, and
    // the registry must return non-null, or the inner !! throws.
    return PackagesAccessRecipient(
        access = getElement("access", json)?.let { context.registry.deserialize<PackagesSharingAccessType>(it.asObject(), context, "PackagesSharingAccessType")!! },
        recipient = getElement("recipient", json)?.let { context.registry.deserialize<PermissionsRecipient>(it.asObject(), context, "PermissionsRecipient")!! },
        isContainerAccessible = getElement("isContainerAccessible", json)!!.let { it.asValue().asBoolean() }
    )
}
