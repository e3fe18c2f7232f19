/*
 * Models the rows of an issue list filter as one sealed hierarchy. Each case passes two values to
 * the Element base: a title built from an id or a fixed key, and a subtitle of display text. Cases
 * whose value may be missing fall back to a fixed key, so the row for no value still has a title.
 * Custom field cases are grouped under CustomField and keep the filter value they belong to next
 * to the resolved object.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.formatters.slashSeparatedPath
import circlet.client.api.Document
import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.BooleanCFValue
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.LocationCFInputValue
import circlet.client.api.fields.type.ProfileCFInputValue
import circlet.client.api.fields.type.ProjectCFInputValue
import circlet.client.api.fields.type.TeamCFInputValue
import circlet.kb.api.DocumentCFInputValue
import circlet.planning.BoardRecord
import circlet.planning.Issue
import circlet.planning.IssueCFInputValue
import circlet.planning.PlanningTag
import circlet.planning.SprintRecord
import circlet.planning.formatIssue
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.teams.formatCompressedPath

import libraries.coroutines.extra.Lifetime

/**
 * For most cases, title holds a key rather than display text. The subtitle is the text, and it is
 * null when the backing object is missing.
 */
sealed class Element(val title : String, val subtitle: String?) {
    /**
     * Title joins the board id and the sprint id with no separator, using an empty part for each
     * null one; board b1 with sprint s2 gives b1s2. Because this is a data class, equality also
     * compares sprintCount.
     */
    data class BoardSprint(
        val board: BoardRecord?,
        val boardRef: Ref<BoardRecord>?,
        val sprint: Ref<SprintRecord>?,
        val sprintTitle: String?,
        val sprintCount: Int
    ) : Element((board?.id ?: "") + (sprint?.id ?: ""), sprintTitle)

    /**
     * A null tag stands for the untagged row, keyed unassigned_tag with no subtitle.
     */
    data class Tag(val item: PlanningTag?) : Element(item?.id ?: "unassigned_tag", item?.name)
    data class Status(val status: IssueStatus, val color: Int) : Element(status.id, status.name)
    /**
     * The display name is resolved with a null language argument, and equality also covers
     * imageLoader and lifetime.
     */
    data class Member(
        val imageLoader: ImageLoader,
        val profile: TD_MemberProfile,
        val lifetime: Lifetime
    ) : Element(profile.id, profile.getDisplayNameForLanguage(null))

    /**
     * Subclasses that hold an optional object key on its id and fall back to unassigned when it is
     * null. IssueCustomField is the exception and keys on its filter instead.
     */
    sealed class CustomField(title: String, subtitle: String?) : Element(title, subtitle)
    data class EnumCustomField(
        val cf: circlet.client.api.fields.CustomField,
        val enumValue: EnumValueData?,
        val filter: EnumCFValue
    ) : CustomField(enumValue?.id ?: "unassigned", enumValue?.value)
    data class ProjectCustomField(
        val project: PR_Project?,
        val lifetime: Lifetime,
        val imageLoader: ImageLoader,
        val filter: ProjectCFInputValue
    ) : CustomField(project?.projectId ?: "unassigned", project?.name)
    /**
     * Title comes from the filter's issue through toString, not from issue, so it is set even when
     * issue is null.
     */
    data class IssueCustomField(
        val issue: Issue?,
        val filter: IssueCFInputValue
    ) : CustomField(filter.issue.toString(), issue?.formatIssue())
    data class DocumentCustomField(
        val cf: circlet.client.api.fields.CustomField,
        val document: Document?,
        val filter: DocumentCFInputValue
    ) : CustomField(document?.id ?: "unassigned", document?.title)

    /**
     * Min and max each have their own filter, and either may have no value. Title and subtitle are
     * empty, so all of the state lives in these fields.
     */
    data class IntRangeCustomField(
        val minFilter: CFInputValue,
        val minValue: Int?,
        val maxFilter: CFInputValue,
        val maxValue: Int?,
    ) : CustomField("", "")
    data class DateRangeFilterCustomField(
        val minFilter: CFInputValue,
        val minValue: KotlinXDate?,
        val maxFilter: CFInputValue,
        val maxValue: KotlinXDate?,
    ) : CustomField("", "")
    data class StringFilterCustomField(val filter: CFInputValue, val value: String?) : CustomField("", "")
    data class BooleanFilterCustomField(val filter: BooleanCFValue, val value: Boolean?) : CustomField("", "")
    data class OpenEnumCustomField(val enumValue: EnumValueData?, val filter: EnumCFValue) :
        CustomField(enumValue?.id ?: "unassigned", enumValue?.value)

    /**
     * Uses the fixed key date_range and no subtitle, and either end may be null.
     */
    data class DateRange(val start: KotlinXDate?, val end: KotlinXDate?) : Element("date_range", null)

    data class ProfileCustomField(
        val profile: TD_MemberProfile?,
        val lifetime: Lifetime,
        val imageLoader: ImageLoader,
        val filter: ProfileCFInputValue,
    ) : CustomField(profile?.id ?: "unassigned", profile?.getDisplayNameForLanguage(null))

    /**
     * The subtitle is the location's compressed path, while TeamCustomField below uses the team's
     * slash separated path.
     */
    data class LocationCustomField(
        val location: TD_Location?,
        val filter: LocationCFInputValue,
    ) : CustomField(location?.id ?: "unassigned", location?.formatCompressedPath())

    data class TeamCustomField(
        val team: TD_Team?,
        val filter: TeamCFInputValue,
    ) : CustomField(team?.id ?: "unassigned", team?.slashSeparatedPath())
}
