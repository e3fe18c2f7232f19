/*
 * Models an access scope as all, none, or a list of grants, and renders it as a scope string
 * through toString.
 */
package circlet.client.api

import circlet.client.api.auth.toScopeString
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public sealed class XScopeApi {
    object All : XScopeApi()
    object None : XScopeApi()
    class Scope(val grants: List<XScopeGrantApi>) : XScopeApi()

    /**
     * All renders as "**", and None renders with no tokens. Scope renders one context:rightCode
     * token per grant and joins the tokens with single spaces, so two grants give "ctxA:r1
     * ctxB:r2".
     */
    override fun toString(): String {
        return when (this) {
            All -> "**"
            None -> ""
            is Scope -> grants.map { key ->
                "${key.context.identifier.toScopeString()}:${key.right.rightCode}"
            }.joinToString(" ")
        }
    }
}
