/*
 * Reads the checklists record from a lifetimed loading source. It passes the result of
 * readLoadedValue through the tracking read and casts it to ExtRecord, which registers the source
 * as a dependency of the caller.
 */
package circlet.planning.issueEditor

import circlet.planning.IssueChecklists
import circlet.platform.api.ExtRecord
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.XTrackableLifetimedLoading

internal class ChecklistsPropRecordRead(
    private val source: LifetimedLoadingProperty<IssueChecklists>
) : (XTrackableLifetimedLoading) -> ExtRecord<*> {
    override fun invoke(loading: XTrackableLifetimedLoading): ExtRecord<*> {
        return loading.read(loading.readLoadedValue(source)) as ExtRecord<*>
    }
}
