/*
 * Read-only holder for an application's authorization in one permission context: its refs, rights,
 * allowed operations and UI extensions.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDTO
import circlet.platform.api.Ref

class ApplicationAuthorizationInContext(
    val application: Ref<ES_App>,
    val applicationMetadata: Ref<ES_AppMetadata>,
    val context: PermissionContextApi,
    val rights: List<RightDTO>?,
    val allowedOperations: List<String>,
    val uiExtensions: List<AppUiExtensionApi>?
)
