/*
 * A file-private two-argument function object that takes an XTrackable and a
 * CreationTimeSwimlaneParameterVm and returns a nullable value.
 */
package circlet.planning.board.swimlane

import runtime.reactive.XTrackable

private class `CreationTimeSwimlaneParameterVmGroupBy` : Function2<XTrackable, CreationTimeSwimlaneParameterVm, Any?> {
    override fun invoke(live: XTrackable, vm: CreationTimeSwimlaneParameterVm): Any? {
        throw NullPointerException()
    }
}
