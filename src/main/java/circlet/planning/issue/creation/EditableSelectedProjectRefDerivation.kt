/*
 * Derivation step invoked with a tracking, lifetime-scoped loading context.
 */
package circlet.planning.issue.creation

import runtime.reactive.XTrackableLifetimedLoading

private class EditableSelectedProjectRefDerivation : (XTrackableLifetimedLoading) -> Any? {

    override fun invoke(derivedLoading: XTrackableLifetimedLoading) {
        TODO()
    }
}
