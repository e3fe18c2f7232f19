/*
 * Fills three mutable properties for an absence chat item: a status label, an approval button text
 * and a button action. On each call it builds an AbsencePermissionVm for the record from details.
 * If approval is required, it subscribes to the merged canViewApprove and canApprove cells for the
 * given lifetime, so all three values are recomputed whenever either permission changes. If no
 * approval is required, it clears all three once. Calling it again adds another subscription on
 * the same lifetime.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import circlet.absences.AbsencePermissionVm
import circlet.android.R
import circlet.android.domain.chats.AbsencePermissionVmFactory
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener
import circlet.client.api.AbsenceRecord
import circlet.client.api.getDisplayNameForLanguage
import circlet.platform.api.toEpochMillis
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.date.formatDateOnly
import runtime.reactive.CellTracker
import runtime.reactive.MutableProperty
import runtime.reactive.asProperty
import runtime.reactive.merge

internal class ConstructAbsenceLambda(
    private val factory: AbsencePermissionVmFactory,
    private val details: AbsenceDetails,
    private val lifetime: Lifetime,
    private val labelProperty: MutableProperty<CharSequence?>,
    private val approvalProperty: MutableProperty<CharSequence?>,
    private val actionProperty: MutableProperty<(() -> Unit)?>,
    private val context: Context,
    private val listener: FatChatMessageActionsListener) : (AbsenceRecord) -> Unit {

    override fun invoke(it: AbsenceRecord) {
        val record = details.record
        val vm = AbsencePermissionVm(factory.workspace, record)

        if (vm.requiresApproval) {
            merge(vm.canViewApprove.asProperty(lifetime), vm.canApprove.asProperty(lifetime)).forEach({
                // Reads current cell values without adding dependencies; recomputation is driven
                // only by the merge subscription.
                val tracker = CellTracker.untrackable
                // If the user can neither view nor approve, nothing is assigned and the properties
                // keep their earlier values.
                if (vm.canViewApprove.invoke(tracker) || vm.canApprove.invoke(tracker)) {
                    // A button appears only when the user may approve and no other user has
                    // approved.
                    if (vm.canApprove.invoke(tracker) && !vm.approvedByOther) {
                        // Already-approved items get the "approved" text with an onMentionClicked
                        // action; otherwise they get "approve" with onLinkClicked, both passing
                        // the record id.
                        if (vm.approved) {
                            approvalProperty.value = context.getString(R.string.chat_absence_item_button_approved)
                            actionProperty.value = { listener.onMentionClicked(details.record.id) }
                        } else {
                            approvalProperty.value = context.getString(R.string.chat_absence_item_button_approve)
                            actionProperty.value = { listener.onLinkClicked(details.record.id) }
                        }
                    } else {
                        // Removes the button when the user cannot approve or another user already
                        // approved.
                        approvalProperty.value = null
                        actionProperty.value = null
                    }

                    val approval = vm.approval
                    // A null approval means no decision has been recorded yet.
                    if (approval == null) {
                        labelProperty.value = context.getString(R.string.chat_absence_item_waiting_for_approval_label)
                    } else {
                        val approvedBy = approval.approvedBy.resolveOrThrow()
                        // No label when the decision was made by the current user
                        if (approvedBy.id == factory.workspace.me.value.id) {
                            labelProperty.value = null
                        } else {
                            // Example: an approval by another user gives "Approved by <name>,
                            // <date>", and approved=false gives "Rejected by <name>, <date>".
                            labelProperty.value =
                                "${if (approval.approved) "Approved" else "Rejected"} by ${approval.approvedBy.resolveOrThrow().getDisplayNameForLanguage(null)}, ${formatDateOnly(approval.approvedAt.toEpochMillis(), null)}"
                        }
                    }
                }
            }, lifetime)
        } else {
            // Absences that need no approval show no label or button.
            labelProperty.value = null
            approvalProperty.value = null
            actionProperty.value = null
        }
    }
}
