/*
 * A private Function1 over XTrackableLifetimed; invoke reads ChecklistTagVM.defaultValue, which is
 * 0, then throws NullPointerException.
 */
package circlet.planning.checklist

import runtime.reactive.XTrackableLifetimed

private class TagDerivedLambda : Function1<XTrackableLifetimed, Unit> {
    override fun invoke(derived: XTrackableLifetimed) {
        val value = ChecklistTagVM.defaultValue
        throw NullPointerException()
    }
}
