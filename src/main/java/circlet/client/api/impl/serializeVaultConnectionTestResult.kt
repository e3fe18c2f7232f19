/*
 * Writes a VaultConnectionTestResult as the succeeded boolean, preceded by the message string only
 * when it is non-null.
 */
package circlet.client.api.impl

import circlet.client.api.VaultConnectionTestResult
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeVaultConnectionTestResult(value: VaultConnectionTestResult, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val message = value.message
    if (message != null) {
        context.putString("message", message)
    }
    context.putBoolean("succeeded", value.succeeded)
}
