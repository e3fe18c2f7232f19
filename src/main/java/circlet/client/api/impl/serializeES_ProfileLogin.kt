/*
 * Writes an ES_ProfileLogin: the identifier string, authModule as the referenced module's fullId,
 * details nested via serializePolymorphic, and accessRecord nested via serializeAccessRecord.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_ProfileLogin
import circlet.client.api.auth.modules.ES_ProfileLoginDetails
import circlet.platform.api.AccessRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeES_ProfileLogin(value: ES_ProfileLogin, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("identifier", value.identifier)
    context.putString("authModule", value.authModule.fullId())
    context.putObject("details") { serializePolymorphic(value.details, this, registry) }
    // accessRecord is optional; a null one leaves the key out instead of writing an empty object.
    val accessRecord = value.accessRecord
    if (accessRecord != null) {
        context.putObject("accessRecord") { serializeAccessRecord(accessRecord, this, registry) }
    }
}
