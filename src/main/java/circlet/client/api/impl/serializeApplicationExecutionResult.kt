/*
 * Writes an ApplicationExecutionResult. The success boolean is always written, and details becomes
 * a nested object via serializePolymorphic only when non-null. With null details, the output holds
 * success alone.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationExecutionDetails
import circlet.client.api.apps.ApplicationExecutionResult
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationExecutionResult(value: ApplicationExecutionResult, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putBoolean("success", value.success)
    val details = value.details
    if (details != null) {
        context.putObject("details") { serializePolymorphic(details, this, registry) }
    }
}
