/*
 * Pairs a scope string, annotated PermissionScope, with a client id.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionScope

class AuthCodeFlowPermissionsRequest(@PermissionScope val scope: String, val clientId: String)
