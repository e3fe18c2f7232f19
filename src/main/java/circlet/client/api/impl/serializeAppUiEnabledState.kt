/*
 * Writes an AppUiEnabledState. enabledByDefault is always written, while enabledForMe is written
 * only when non-null. Readers therefore see three cases for enabledForMe: true, false or absent.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppUiEnabledState
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAppUiEnabledState(value: AppUiEnabledState, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putBoolean("enabledByDefault", value.enabledByDefault)
    val enabledForMe = value.enabledForMe
    if (enabledForMe != null) {
        context.putBoolean("enabledForMe", enabledForMe)
    }
}
