/*
 * Registers the planning module's search extensions once, when the object is first accessed. Issue
 * hits and issue-status hits get presenters that rank them and turn them into items or filter
 * chips. Issue and issue-status filters get serializers that write and read them by name, and
 * there is also a channel search area and a filter-builder presenter. Because Kotlin runs an
 * object's init block only on first use, none of these factories exists until something touches
 * FTSItemPresentationPlanning. Issue presenters resolve their references eagerly when built, and
 * later calls reuse those values.
 */
package circlet.planning

import circlet.advancedSearch.AdvancedSearchItemMapper
import circlet.advancedSearch.advancedSearchItemEP
import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.IssueStatus
import circlet.extensions.ChannelAreaPresenter
import circlet.extensions.ExactEntityFilterSerializer
import circlet.extensions.FilterBuilderPresenter
import circlet.extensions.FilterSerializerBase
import circlet.extensions.SearchItemPresenter
import circlet.extensions.channelSearchAreaEP
import circlet.extensions.filterBuilderPresentationEP
import circlet.extensions.filterSerializerEP
import circlet.extensions.searchItemPresentation
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchQuery
import circlet.platform.api.Ref
import circlet.platform.client.resolveAsync
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import runtime.batch.Batch
import runtime.matchers.PatternMatcher
import runtime.reactive.live
import kotlin.math.max

object FTSItemPresentationPlanning {

    init {
        // Each property below is resolved with resolveOrThrow while the presenter is being
        // constructed, so an unresolvable issue, content or project reference makes the factory
        // throw instead of returning a presenter.
        searchItemPresentation.addFactoryForClass(IssueHitDetails::class) { hitDetails, hit ->
            object : SearchItemPresenter {
                val issue = hitDetails.issueRef.resolveOrThrow()
                val content = hitDetails.contentRef.resolveOrThrow()
                val itemTitle = issue.itemTitle
                // The issue number prefixed with "#" (number 42 gives "#42") serves both as the
                // filter's secondary text and as one of the three match inputs.
                val intro = "#" + issue.number
                val project = issue.projectRef.resolveOrThrow()

                override fun createFilterPresentation(
                    priority: Int,
                    builder: FTSQueryFilterBuilder,
                    workspace: Workspace,
                    useQueryText: Boolean
                ): FTSFilterPresentation {
                    // The filter is keyed by the content reference rather than the issue
                    // reference, and it reuses the title and "#number" text computed at
                    // construction.
                    return FTSFilterPresentation(itemTitle, intro, priority, IssueFilter(hitDetails.contentRef))
                }

                // Takes the largest of the three values matcher.i returns for the project name,
                // the "#number" text and the title, so the best single match decides the rank; for
                // example, 10, 30 and 20 give 30.
                override fun matchScore(searchContext: SearchContext, matcher: PatternMatcher): Int {
                    val projectScore = matcher.i(project.name)
                    val issueNumberScore = matcher.i(intro)
                    val issueScore = matcher.i(itemTitle)
                    return max(projectScore, max(issueNumberScore, issueScore))
                }

                override fun createItem(priority: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem? {
                    val contentRef = hitDetails.contentRef
                    // The item is built only from values resolved at construction; matcher and
                    // searchContext are not consulted.
                    return IssueHitItem(issue, contentRef, project, itemTitle, priority, hit)
                }
            }
        }
        // Serializer for IssueFilter registered under the name "issue_comments".
        filterSerializerEP.addExtension(object : ExactEntityFilterSerializer<Issue, IssueFilter>(IssueFilter::class) {
            override suspend fun buildFilter(entities: List<Ref<Issue>>): FTSFilterPresentation {
                // Only the first entity is used: first() throws on an empty list, and !! throws
                // when resolveAsync yields null.
                val issue = entities.first().resolveAsync(true)!!
                // The rebuilt presentation uses the issue id as text and the title as label, with
                // a fixed priority and an IssueFilter whose content reference is null.
                return FTSFilterPresentation(issue.id, issue.title, 65536, IssueFilter(null))
            }

            override val name: String = "issue_comments"
            // Recomputed on every read through filterPresentation, using an IssueFilter with a
            // null content reference.
            override val presentation: FTSFilterPresentation
                get() = filterPresentation(IssueFilter(null))
        })

        channelSearchAreaEP.addExtension(object : ChannelAreaPresenter {
            // Whatever the query, the area is a one-element list holding a live value of null.
            override fun searchArea(batchQuery: SearchQuery): List<Any?> {
                return listOf(live { null })
            }
        })

        filterBuilderPresentationEP.addFactoryForClass(IssueStatusFilterBuilder::class) { filterBuilder, query ->
            object : FilterBuilderPresenter {

                // Delegates to the builder's own findFilters, passing a SearchContext made from
                // this presenter's query and null, and keeps only the batch's data list.
                suspend fun findFilters(): List<FTSFilterPresentation> {
                    val searchContext = SearchContext(query, null)
                    val batch: Batch<FTSFilterPresentation> = filterBuilder.findFilters(searchContext)
                    return batch.data
                }
            }
        }

        filterSerializerEP.addExtension(object : FilterSerializerBase() {
            override val name: String = "issueStatus"
            override val presentation: FTSFilterPresentation?
                get() = null

            override fun serializeFilter(refs: List<Ref<IssueStatus>>): String {
                // Ids are joined with joinToString's default ", " separator, so ids a and b give
                // "a, b".
                return refs.joinToString { ref -> ref.id }
            }

            override suspend fun deserializeFilter(type: String, refs: List<Ref<IssueStatus>>): FTSFilterPresentation? {
                // Any type other than "issueStatus" yields null, so this serializer only rebuilds
                // its own filters.
                if (type != name) return null
                // first status among the refs that still resolves
                val status = refs.run { asFlow().mapNotNull { it.resolveAsync(true) }.firstOrNull() } ?: return null
                // The label comes from that single status, but the text and the filter keep every
                // ref, including refs that failed to resolve.
                return FTSFilterPresentation(refs.joinToString { it.id }, status.name, 0, IssueStatusFilter(refs))
            }
        })

        searchItemPresentation.addFactoryForClass(IssueStatusesDetails::class) { statusDetails, hit ->
            object : SearchItemPresenter {
                override fun matchScore(searchContext: SearchContext, matcher: PatternMatcher): Int {
                    // Status hits are ranked by their title alone.
                    return matcher.i(hit.title)
                }

                override fun createFilterPresentation(
                    priority: Int,
                    builder: FTSQueryFilterBuilder,
                    workspace: Workspace,
                    useQueryText: Boolean
                ): FTSFilterPresentation {
                    val statuses = statusDetails.statusRefs
                    // Same ", "-joined id text as the serializer produces, so a chip built here
                    // matches one rebuilt by deserializeFilter.
                    val text = statuses.joinToString { it.id }
                    return FTSFilterPresentation(
                        text,
                        hit.title,
                        priority,
                        IssueStatusFilter(statusDetails.statusRefs)
                    )
                }

                override fun createItem(
                    priority: Int,
                    matcher: PatternMatcher,
                    searchContext: SearchContext
                ): FTSItem? {
                    // Status hits yield no FTSItem; this presenter contributes only through
                    // matchScore and createFilterPresentation.
                    return null
                }
            }
        }
        advancedSearchItemEP.addFactoryForClass(
            IssueHitDetails::class
        ) { issueDetails, itemContext ->
            object : AdvancedSearchItemMapper {
                // Resolved with resolveOrThrow at construction, as in the search presenter, so an
                // unresolvable reference throws when the mapper is built; issueId uses the same
                // "#number" form.
                val issue = issueDetails.issueRef.resolveOrThrow()
                val content = issueDetails.contentRef.resolveOrThrow()
                val project = issue.projectRef.resolveOrThrow()
                val issueId = "#" + issue.number
            }
        }
    }

}
