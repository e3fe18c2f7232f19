/*
 * Outcome of an app action, holding an execution result and an error message, either of which may
 * be null.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class AppActionResult(val executionResult: AppUserActionExecutionResult?, val errorMessage: String?)
