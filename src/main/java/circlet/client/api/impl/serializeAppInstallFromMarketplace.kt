/*
 * Writes an AppInstallFromMarketplace. appId is always written as a string. version is written
 * only when non-null, so a missing version key means null.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppInstallFromMarketplace
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAppInstallFromMarketplace(value: AppInstallFromMarketplace, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("appId", value.appId)
    val version = value.version
    if (version != null) {
        context.putString("version", version)
    }
}
