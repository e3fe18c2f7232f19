/*
 * Writes an AppInstallIncorrectParams as an object that holds only its details text, under the key
 * details.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppInstallIncorrectParams
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAppInstallIncorrectParams(value: AppInstallIncorrectParams, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("details", value.details)
}
