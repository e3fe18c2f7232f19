/*
 * Holds a permission context together with the list of rights passed in for it.
 */
package circlet.subscriptions

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDTO
import circlet.client.api.apps.ES_App

class ContextWithStatus(
    app: ES_App,
    allRights: List<RightDTO>,
    val context: PermissionContextApi,
) {
    val rights = allRights
}
