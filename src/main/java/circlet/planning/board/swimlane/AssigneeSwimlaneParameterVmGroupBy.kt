/*
 * A file-private two-argument function object that takes an XTrackable and an
 * AssigneeSwimlaneParameterVm and returns a nullable value.
 */
package circlet.planning.board.swimlane

import runtime.reactive.XTrackable

private class `AssigneeSwimlaneParameterVmGroupBy` : Function2<XTrackable, AssigneeSwimlaneParameterVm, Any?> {
    override fun invoke(live: XTrackable, vm: AssigneeSwimlaneParameterVm): Any? {
        throw NullPointerException()
    }
}
