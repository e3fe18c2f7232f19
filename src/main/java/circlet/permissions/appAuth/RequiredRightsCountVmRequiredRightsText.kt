/*
 * A stateless function object that takes an XTrackableLifetimedLoading argument and returns a
 * nullable, untyped result.
 */
package circlet.permissions.appAuth

import runtime.reactive.XTrackableLifetimedLoading

internal class RequiredRightsCountVmRequiredRightsText() : Function1<XTrackableLifetimedLoading, kotlin.Any?> {
    override fun invoke(derivedLoading: XTrackableLifetimedLoading): kotlin.Any? {
        TODO("not implemented")
    }
}
