/*
 * A stateless function object from an XTrackableLifetimed argument to a nullable value typed as
 * Any.
 */
package circlet.permissions.permTokens

import runtime.reactive.XTrackableLifetimed

internal class ApplicationPermanentTokenListVMHasUpdatePermission() : Function1<XTrackableLifetimed, kotlin.Any?> {
    override fun invoke(derived: XTrackableLifetimed): kotlin.Any? {
        TODO("not implemented")
    }
}
