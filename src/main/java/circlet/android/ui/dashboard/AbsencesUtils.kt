/*
 * Turns a profile's absence records into dashboard list item view models and binds one such model
 * to an absence view. `convert` drops absences that ended before today and sorts the rest by start
 * date. For each one it builds a summary text and subscribes to the absence record for the given
 * lifetime, keeping a set of approval-related mutable properties up to date. These properties are
 * exposed to the view as Android UI properties, and `changeApproval` sends the chosen approval to
 * the API in a coroutine. `bindAbsence` fills in the static text and icon once, then redraws the
 * approval message and toggle each time `model.approved` emits.
 */
package circlet.android.ui.dashboard

import android.view.View
import androidx.core.content.ContextCompat
import circlet.absences.AbsencePermissionVm
import circlet.android.domain.chats.AbsencePermissionVmFactory
import circlet.android.runtime.toAndroidUiProperty
import circlet.android.runtime.widgets.fonticon.createTintedDrawable
import circlet.android.runtime.widgets.setTextColorRes
import circlet.client.api.AbsenceRecord
import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.impl.toAbsence
import circlet.platform.api.KDateTime
import circlet.platform.api.formatDateRange
import circlet.platform.api.isDateBefore
import circlet.platform.api.now
import circlet.platform.api.toDateTime
import circlet.platform.api.toJodaDateTime
import circlet.platform.api.toJodaLocalDate
import circlet.platform.api.today
import circlet.platform.client.property
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewAbsenceBinding
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import runtime.date.DateTimeMode
import runtime.date.formatDateTime
import runtime.reactive.CellTracker
import runtime.reactive.mutableProperty
import kotlin.coroutines.CoroutineContext

fun ProfileAbsencesRecord.convert(
    workspace: Workspace,
    lifetime: Lifetime,
    coroutineContext: CoroutineContext
): ArrayList<AbsencesItemViewModel> {
    // Items are added in the sorted start-date order, so the returned list keeps that order.
    val models = ArrayList<AbsencesItemViewModel>()
    // Absences that have already ended are skipped
    for (absenceRef in absences
        .filterNot { it.resolveOrThrow().till.isDateBefore(today()) }
        .sortedBy { it.resolveOrThrow().since.toJodaLocalDate() }
    ) {
        val absence = absenceRef.resolveOrThrow()
        val reason = absence.reason
        val location = absence.location
        // Worked example: reason "Vacation" with location "Office" gives "Vacation at Office".
        // Only one of them gives that name alone, and neither gives an empty string.
        val summaryText = when {
            reason != null && location != null -> "${reason.resolveOrThrow().name} at ${location.resolveOrThrow().name}"
            reason != null -> "${reason.resolveOrThrow().name}"
            location != null -> "${location.resolveOrThrow().name}"
            else -> ""
        }.let { summaryText ->
            val description = absence.description
            // The description is appended only when it is non-empty and differs from the reason
            // name, so the reason is not repeated. ", " is added only after a non-empty summary:
            // "Vacation" plus "family trip" gives "Vacation, family trip", while an empty summary
            // gives just "family trip".
            if (description != null
                && description.isNotEmpty()
                && description != reason?.resolveOrThrow()?.name
            ) {
                summaryText + ", ".takeIf { summaryText.isNotEmpty() }.orEmpty() + description
            } else {
                summaryText
            }
        }

        // Only the factory's `workspace` is used below, both to build the permission VM and to
        // reach the API.
        val permissions = AbsencePermissionVmFactory(workspace)

        // These start as no approver, no time, not approved and no rights. The UI shows these
        // defaults until the record subscription below delivers its first value.
        val approvedBy = mutableProperty<String?>(null)
        val approvalTime = mutableProperty<KDateTime?>(null)
        val approved = mutableProperty<Boolean>(false)
        val canChangeApproval = mutableProperty<Boolean>(false)
        val canReject = mutableProperty<Boolean>(false)

        absence
            .property<AbsenceRecord>(workspace.client)
            .forEach(lifetime) {
                val vm = AbsencePermissionVm(permissions.workspace, it)
                // The approval right is read once per record update through
                // `CellTracker.untrackable`.
                val canChange = vm.canApprove(CellTracker.untrackable)
                val requires = vm.requiresApproval

                // Changing approval is offered only if this user can approve, the absence needs
                // approval, and nobody else has already approved it.
                canChangeApproval.value = canChange && !vm.approvedByOther && requires

                val approval = vm.approval
                approvedBy.value = approval?.approvedBy?.let { profile -> profile.resolveOrThrow().getDisplayNameForLanguage(null) }
                approvalTime.value = approval?.approvedAt
                approved.value = vm.approved
                // `canReject` simply mirrors `requiresApproval` and is passed on as
                // `requiresApproval`; `bindAbsence` uses it to decide whether to show the pending
                // text.
                canReject.value = requires
            }

        models += AbsencesItemViewModel(
            lifetime = lifetime,
            id = absence.id,
            date = formatDateRange(from = absence.since, to = absence.till),
            summary = summaryText,
            icon = CircletFontIconTypeface.findIcon(absence.icon) ?: CircletFontIconTypeface.event,
            color = if (absence.available) {
                // Available absences get `github_open` and others `text_on_highlight`;
                // `bindAbsence` uses this color to tint the icon.
                R.color.github_open
            } else {
                R.color.text_on_highlight
            },
            canChangeApproval = canChangeApproval.toAndroidUiProperty(lifetime),
            requiresApproval = canReject.toAndroidUiProperty(lifetime),
            approved = approved.toAndroidUiProperty(lifetime),
            approvedBy = approvedBy.toAndroidUiProperty(lifetime),
            approvedAt = approvalTime.toAndroidUiProperty(lifetime),
            changeApproval = { value ->
                lifetime.launch(coroutineContext) {
                    // Both branches call `approveAbsence` with the toggle's new value. The call
                    // runs on `lifetime` with the given coroutine context.
                    if (value) {
                        permissions.workspace
                            .client
                            .api
                            .toAbsence()
                            .approveAbsence(absence.id, true)
                    } else {
                        permissions.workspace
                            .client
                            .api
                            .toAbsence()
                            .approveAbsence(absence.id, false)
                    }
                }
            }
        )
    }
    return models
}

/**
 * Text and icon are set once. Only the approval section reacts to updates, through a subscription
 * on `model.approved` scoped to `lifetime` and the container view.
 */
fun bindAbsence(absence: ViewAbsenceBinding, model: AbsencesItemViewModel, lifetime: LifetimeSource) {
    val absenceContainer = absence.rootLayout
    val context = absenceContainer.context
    val resources = absenceContainer.resources

    with(absence) {
        subtitleText.text = model.date
        valueText.text = model.summary

        val color = ContextCompat.getColor(context, model.color)
        val icon = model.icon.createTintedDrawable(context, color)

        absence.icon.setImageDrawable(icon)

        model.approved.forEach(
            lifetime,
            absenceContainer
        ) { state ->
            val approved = state
            // `approvedBy`, `requiresApproval` and `approvedAt` are read as current values rather
            // than subscribed to, so a change in one of them alone shows up only when `approved`
            // emits again.
            val approvedBy = model.approvedBy.currentValue
            val canRemoveApproval = model.requiresApproval.currentValue

            // Approved with a known approver gives the "approved by" text, including the formatted
            // time if one exists. Not approved but needing approval gives the pending text.
            // Otherwise the message is null, which hides the title.
            val message = when {
                approved && approvedBy != null -> {
                    val approvalTime = model
                        .approvedAt
                        .currentValue
                        ?.let { formatDateTime(it.toDateTime(), DateTimeMode.DEFAULT, now().toJodaDateTime()) }

                    approvalTime?.let { resources.getString(R.string.approved_by_x_x, approvedBy, it) }
                        ?: resources.getString(R.string.approved_by_x, approvedBy)
                }
                !approved && canRemoveApproval -> resources.getString(R.string.pending)
                else -> null
            }

            toggle.also {
                // The listener is removed before `isChecked` is set, so this programmatic change
                // does not trigger `changeApproval`; it is attached again afterwards.
                it.setOnCheckedChangeListener(null)
                it.isChecked = approved
                // The toggle shows only when there is a message and the user may change the
                // approval.
                it.visibility = when {
                    message != null
                            && model
                        .canChangeApproval
                        .currentValue -> View.VISIBLE
                    else -> View.GONE
                }

                it.setOnCheckedChangeListener(AbsencesCheckedListener(model))
            }

            titleText.also {
                it.text = message
                it.setTextColorRes(
                    when {
                        // Approved text uses the accent color; pending text uses the secondary
                        // color.
                        approved -> R.color.stroke_accent
                        else -> R.color.secondaryText
                    }
                )
                it.visibility = when (message) {
                    null -> View.GONE
                    else -> View.VISIBLE
                }
            }
        }
    }
}
