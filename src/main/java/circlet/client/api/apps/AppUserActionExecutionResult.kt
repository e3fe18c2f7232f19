/*
 * Serializable result of an app user action: success, failure with a required message, or a list
 * of permissions that need the auth code flow.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class AppUserActionExecutionResult {
    class Success(val message: String? = null) : AppUserActionExecutionResult()
    class Failure(val message: String) : AppUserActionExecutionResult()
    class AuthCodeFlowRequired(val permissionsToRequest: List<AuthCodeFlowPermissionsRequest>) : AppUserActionExecutionResult()
}
