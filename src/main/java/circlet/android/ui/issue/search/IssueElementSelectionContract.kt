/*
 * Defines the contract for a picker that searches and selects issue-related values. Each
 * selectable domain value (project, profile, status, tag and so on) is wrapped in an Element, and
 * most Element subclasses also accept a null value for the "unassigned" choice. The presenter
 * receives Actions for selecting an element, paging and changing the filter text. The view renders
 * ViewModel states: loading, error, closed, a list of search results, or a loaded custom field.
 */
package circlet.android.ui.issue.search

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.formatters.slashSeparatedPath
import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.EnumValueData
import circlet.planning.PlanningTag
import circlet.planning.SprintRecord
import circlet.planning.board.sprintFullName
import circlet.planning.formatIssue
import circlet.teams.formatCompressedPath
import circlet.topics.fullName
import libraries.coroutines.extra.Lifetime

interface IssueElementSelectionContract {

    /**
     * The title parameter receives the wrapped value's id, or a fixed fallback string when the
     * value is null. The subtitle receives display text, which is null for an unassigned value.
     * Topic, Tag, Board and Checklist always pass false for selected.
     */
    sealed class Element(val title: String, val subtitle: String?, val selected: Boolean) {

        /**
         * Because this is a data class, the lifetime and image loader take part in equality
         * alongside the project and the flag.
         */
        data class Project(
            val value: PR_Project?,
            val lifetime: Lifetime,
            val imageLoader: ImageLoader,
            val isSelected: Boolean
        ) : Element(value?.projectId ?: "project_unassigned", value?.name, isSelected)

        data class Profile(
            val imageLoader: ImageLoader,
            val value: TD_MemberProfile?,
            val lifetime: Lifetime,
            val isSelected: Boolean
        ) : Element(value?.id ?: "profile_unassigned", value?.let { it.getDisplayNameForLanguage(null) }, isSelected) {

            // Hashed and printed in value, lifetime, imageLoader, isSelected order
            override fun hashCode(): Int {
                // The hash starts at 0 for a null value and folds in each property with factor 31.
                // For a null value with isSelected true, it gives ((0*31 + lifetime hash)*31 +
                // loader hash)*31 + 1. It hashes the same four constructor properties that the
                // generated equals compares, so equal instances still hash alike.
                var result = value?.hashCode() ?: 0
                result = result * 31 + lifetime.hashCode()
                result = result * 31 + imageLoader.hashCode()
                return result * 31 + if (isSelected) 1 else 0
            }

            override fun toString(): String =
                "Profile(value=$value, lifetime=$lifetime, imageLoader=$imageLoader, isSelected=$isSelected)"
        }

        /**
         * Subtitle shows the location's compressed path.
         */
        data class Location(
            val value: TD_Location?,
            val isSelected: Boolean
        ) : Element(value?.id ?: "location_unassigned", value?.formatCompressedPath(), isSelected)

        data class Issue(
            val value: circlet.planning.Issue?,
            val isSelected: Boolean
        ) : Element(value?.id ?: "issue_unassigned", value?.let { it.formatIssue() }, isSelected)

        data class ParentIssue(
            val value: circlet.planning.Issue?,
            val isSelected: Boolean
        ) : Element(value?.id ?: "issue_parent_unassigned", value?.let { it.formatIssue() }, isSelected)

        /**
         * Topics have no unassigned variant, so item is non-null and its id is used directly.
         */
        data class Topic(val item: circlet.client.api.Topic) : Element(item.id, item.fullName(), false)

        data class Enum(val value: EnumValueData?, val isSelected: Boolean) :
            Element(value?.id ?: "enum_unassigned", value?.value, isSelected)

        /**
         * newValue is not passed to Element, so it affects only data-class equality and hashing.
         */
        data class OpenEnum(val value: EnumValueData?, val newValue: String?, val isSelected: Boolean) :
            Element(value?.id ?: "open_enum_unassigned", value?.value, isSelected)

        data class Team(val value: TD_Team?, val isSelected: Boolean) :
            Element(value?.id ?: "team_unassigned", value?.slashSeparatedPath(), isSelected)

        data class Document(val value: circlet.client.api.Document?, val isSelected: Boolean) :
            Element(value?.id ?: "project_unassigned", value?.title, isSelected)

        /**
         * color is carried for rendering and is not forwarded to Element.
         */
        data class Status(val status: IssueStatus, val color: Int, val isSelected: Boolean) :
            Element(status.id, status.name, isSelected)

        data class Assignee(
            val imageLoader: ImageLoader,
            val profile: TD_MemberProfile?,
            val lifetime: Lifetime,
            val isSelected: Boolean
        ) : Element("${profile?.id ?: "unassigned"}",
            profile?.let { it.getDisplayNameForLanguage(null) },
            isSelected
        ) {

            // Hashed and printed in profile, lifetime, imageLoader, isSelected order
            override fun hashCode(): Int {
                var result = profile?.hashCode() ?: 0
                result = result * 31 + lifetime.hashCode()
                result = result * 31 + imageLoader.hashCode()
                return result * 31 + if (isSelected) 1 else 0
            }

            override fun toString(): String =
                "Assignee(profile=$profile, lifetime=$lifetime, imageLoader=$imageLoader, isSelected=$isSelected)"
        }

        /**
         * When item is null, the title is "new_tag_" followed by newText, and a null newText is
         * rendered as "null" by the template. Distinct typed texts therefore get distinct titles.
         */
        data class Tag(val item: PlanningTag?, val newText: String?, val newTag: Boolean) :
            Element(item?.id ?: "new_tag_$newText", item?.name, false)

        /**
         * The subtitle is the sprint's full name as produced by sprintFullName.
         */
        data class Board(val item: SprintRecord) : Element(item.id, item.sprintFullName(), false)

        data class Checklist(val item: circlet.planning.Checklist) : Element(item.id, item.name, false)
    }

    sealed class ViewModel : ArchViewModel {

        object Loading : ViewModel()

        object Error : ViewModel()

        object Closed : ViewModel()

        /**
         * Holds the elements to render in the given order and may be empty.
         */
        data class SearchResults(val elements: List<Element>) : ViewModel()

        /**
         * Emitted when a custom field definition has finished loading.
         */
        data class CustomFieldLoaded(val field: CustomField) : ViewModel()
    }

    sealed class Action : ArchAction {

        data class ElementSelected(val item: Element) : Action()

        /**
         * Requests the next page for the current filter.
         */
        object LoadMore : Action()

        /**
         * A null filter is the default value.
         */
        data class UpdateFilter(val filter: String? = null) : Action()
    }

    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>
}
