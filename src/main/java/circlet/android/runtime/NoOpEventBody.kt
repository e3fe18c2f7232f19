/*
 * Private event-builder callback that leaves the given EventBuilder unchanged.
 */
package circlet.android.runtime

import circlet.platform.metrics.EventBuilder

private object NoOpEventBody: (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {}
}
