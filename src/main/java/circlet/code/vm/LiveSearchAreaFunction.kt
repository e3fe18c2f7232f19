/*
 * A function object from XTrackable to a nullable value, with a protected constructor.
 */
package circlet.code.vm

import runtime.reactive.XTrackable

class LiveSearchAreaFunction protected constructor() : Function1<XTrackable, Any?> {
    override fun invoke(p1: XTrackable) = throw NullPointerException()

}
