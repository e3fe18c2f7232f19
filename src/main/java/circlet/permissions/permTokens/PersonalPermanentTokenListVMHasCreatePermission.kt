/*
 * A stateless function object that turns an XTrackableLifetimed argument into a nullable, untyped
 * value.
 */
package circlet.permissions.permTokens

import runtime.reactive.XTrackableLifetimed

internal class PersonalPermanentTokenListVMHasCreatePermission() : Function1<XTrackableLifetimed, kotlin.Any?> {
    override fun invoke(derived: XTrackableLifetimed): kotlin.Any? {
        TODO("not implemented")
    }
}
