package circlet.planning.issue.editing

import circlet.planning.MoveIssueDraft
import circlet.planning.issue.creation.NewIssueVM
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.awaitLoaded

private suspend fun issueDraftFields(
    newIssueVm: NewIssueVM,
    moveIssueVM: MoveIssueVM,
    issueDraft: MoveIssueDraft,
    lifetimed: XTrackableLifetimed
) {
    // Each draft value is applied only after the new issue's custom fields have loaded
    for (fieldValue in issueDraft.customFieldValues) {
        // Waits each time, so a field whose list loads later is still set.
        newIssueVm.customFields.customFieldValues.awaitLoaded(lifetimed.lifetime)
        // Draft values go into the new issue in the order the draft lists them.
        newIssueVm.customFields.setFieldValue(fieldValue.field, fieldValue.value)
    }
}
