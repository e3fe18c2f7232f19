/*
 * A file-private two-argument function object that takes an XTrackable and a
 * CreatedBySwimlaneParameterVm and returns a nullable value.
 */
package circlet.planning.board.swimlane

import runtime.reactive.XTrackable

private class `CreatedBySwimlaneParameterVmGroupBy` : Function2<XTrackable, CreatedBySwimlaneParameterVm, Any?> {
    override fun invoke(live: XTrackable, vm: CreatedBySwimlaneParameterVm): Any? {
        throw NullPointerException()
    }
}
