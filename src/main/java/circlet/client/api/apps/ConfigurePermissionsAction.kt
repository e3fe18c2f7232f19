/*
 * Serializable client-side action context that points to an app and a permission context, labelled
 * with a fixed action name.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.mc.ClientSideActionContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ConfigurePermissionsAction(
    val app: Ref<ES_App>,
    val context: PermissionContextIdentifier
) : ClientSideActionContext {
    companion object {
        /**
         * Compile-time constant that can be read without an instance.
         */
        const val actionName: String = "ConfigurePermissionsAction"
    }

    override val label: String = actionName
}
