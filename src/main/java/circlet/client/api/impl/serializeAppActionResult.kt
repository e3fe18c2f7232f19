/*
 * Writes an AppActionResult whose two fields are both optional. A non-null executionResult becomes
 * a nested object via serializePolymorphic, and a non-null errorMessage becomes a string. A null
 * field leaves its key out.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppActionResult
import circlet.client.api.apps.AppUserActionExecutionResult
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAppActionResult(value: AppActionResult, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Copied to a local so the smart cast to non-null holds inside the putObject lambda below.
    val executionResult = value.executionResult
    if (executionResult != null) {
        context.putObject("executionResult") { serializePolymorphic(executionResult, this, registry) }
    }
    val errorMessage = value.errorMessage
    if (errorMessage != null) {
        context.putString("errorMessage", errorMessage)
    }
}
