/*
 * Private function object taking a trackable and a DraftTargetAudienceVM, producing an untyped
 * result.
 */
package circlet.blogs.draft

import runtime.reactive.XTrackable

private class DraftTargetAudienceIsEmpty :
    (XTrackable, DraftTargetAudienceVM) -> Any? {

    override fun invoke(trackable: XTrackable, vm: DraftTargetAudienceVM): Any? {
        throw NullPointerException()
    }
}
