/*
 * A file-private function object that takes an XTrackable and returns a non-null Any.
 */
package circlet.planning.board.swimlane

import runtime.reactive.XTrackable

private class `AssigneeSwimlaneParameterVmGroupByLive` : Function1<XTrackable, Any> {
    override fun invoke(live: XTrackable): Any = throw NullPointerException()
}
