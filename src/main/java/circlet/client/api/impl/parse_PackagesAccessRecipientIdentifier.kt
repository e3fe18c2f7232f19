/*
 * Reads a PackagesAccessRecipientIdentifier whose access and recipient are both required objects,
 * deserialized through the registry as PackagesSharingAccessType and
 * PermissionsRecipientIdentifier.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionsRecipientIdentifier
import circlet.client.api.packages.PackagesAccessRecipientIdentifier
import circlet.client.api.packages.PackagesSharingAccessType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_PackagesAccessRecipientIdentifier(reader: JsonElement, context: CallContext): PackagesAccessRecipientIdentifier {
    val json = reader as JsonObject
    // Both keys are mandatory here, so an absent key throws at the first !! and a null registry
    // result throws at the second.
    return PackagesAccessRecipientIdentifier(
        access = getElement("access", json)!!.let { context.registry.deserialize<PackagesSharingAccessType>(it.asObject(), context, "PackagesSharingAccessType")!! },
        recipient = getElement("recipient", json)!!.let { context.registry.deserialize<PermissionsRecipientIdentifier>(it.asObject(), context, "PermissionsRecipientIdentifier")!! }
    )
}
