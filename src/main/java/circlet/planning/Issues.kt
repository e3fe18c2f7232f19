package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.IssueStatus
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScopeType
import platform.common.themes.PickerColor
import platform.common.themes.stripHash

/**
 * Keeps the original status alongside its copied id, name, resolved flag and color.
 */
fun IssueStatus.toIssueStatusData(): IssueStatusData = IssueStatusData(
    existingId = id,
    name = name,
    resolved = resolved,
    color = color,
    originalStatus = this
)

/**
 * Container-scoped extended type keyed "iss"; the description holds the Issue class simple name.
 */
val issuesExtendedType = ExtendedType(
    key = "iss",
    name = "Issues",
    description = Issue::class.simpleName,
    scopeType = ExtendedTypeScopeType.Container
)

private val grayColor = PickerColor.GRAY.stripHash()
private val greenColor = PickerColor.GREEN.stripHash()

/**
 * Splits paths on "/" and absorbs surrounding whitespace, so "a / b" yields "a" and "b".
 */
val pathSeparatorRegex: Regex = Regex("\\s*/\\s*")

fun Issue.toIssueId(): IssueIdentifier.Id = IssueIdentifier.Id(id)

fun IssueDraft.toIssueDraftId(): IssueDraftIdentifier.Id = IssueDraftIdentifier.Id(id)
