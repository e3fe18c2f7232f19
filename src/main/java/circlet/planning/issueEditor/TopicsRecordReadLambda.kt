/*
 * Reads the loaded value of a loading property, which is itself a property, and then reads the
 * record inside it through the tracking context.
 */
package circlet.planning.issueEditor

import circlet.platform.api.ExtRecord
import kotlin.jvm.functions.Function1
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.XTrackableLifetimedLoading

private class TopicsRecordReadLambda(
    private val property: LifetimedLoadingProperty<*>
) : Function1<XTrackableLifetimedLoading, ExtRecord<*>> {
    override fun invoke(derivedLoading: XTrackableLifetimedLoading): ExtRecord<*> {
        val loaded = derivedLoading.readLoadedValue(property)
        // The cast throws if the inner value is not an ExtRecord.
        return derivedLoading.read(loaded) as ExtRecord<*>
    }
}
