/*
 * Private function object taking a trackable and the DraftTargetAudienceVM companion, producing an
 * untyped result.
 */
package circlet.blogs.draft

import runtime.reactive.XTrackable

private class DraftTargetAudienceCreate :
    (XTrackable, DraftTargetAudienceVM.Companion) -> Any? {

    override fun invoke(trackable: XTrackable, companion: DraftTargetAudienceVM.Companion): Any? {
        throw NullPointerException()
    }
}
