/*
 * Callback taking a tracking, lifetime-scoped context and returning Unit.
 */
package circlet.planning.issue.creation

import runtime.reactive.XTrackableLifetimed

private class EditableEffectHandler : (XTrackableLifetimed) -> Any? {

    override fun invoke(tlt: XTrackableLifetimed) {
        TODO()
    }
}
