/*
 * One context/right-code pair, rendered by XScope.Scope as context:rightCode.
 */
package circlet.platform.api.oauth

data class XScopeGrant(val context: String, val rightCode: String)
