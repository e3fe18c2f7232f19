/*
 * Reads the issue content record from a lifetimed loading source. It reads the value given by
 * readLoadedValue through the tracking context, which registers the dependency, and casts it to
 * ExtRecord.
 */
package circlet.planning.issueEditor

import circlet.planning.IssueContent
import circlet.platform.api.ExtRecord
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.XTrackableLifetimedLoading

internal class ContentPropRecordRead(
    private val source: LifetimedLoadingProperty<IssueContent>
) : (XTrackableLifetimedLoading) -> ExtRecord<*> {
    override fun invoke(loading: XTrackableLifetimedLoading): ExtRecord<*> {
        return loading.read(loading.readLoadedValue(source)) as ExtRecord<*>
    }
}
