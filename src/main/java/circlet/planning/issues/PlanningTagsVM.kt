/*
 * Creates planning tags from path strings and lists a project's existing tags as batched, filtered
 * suggestions. Both actions use the current value of text as the project id, read once at the
 * moment createAndSetTag or tagsListState is called. Subclasses decide which tag ids count as
 * suggested and react after a tag is created. Each listed tag is labelled by withText, which joins
 * its ancestor names starting from the root.
 */
package circlet.planning.issues

import circlet.client.api.ProjectIdentifier
import circlet.planning.PlanningTag
import circlet.planning.api.impl.toIssues
import circlet.planning.pathSeparatorRegex
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.asRefComparable
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

abstract class PlanningTagsVM(val client: KCircletClient, override val lifetime: Lifetime, val text: Property<String>) : Lifetimed {

    companion object {
        /**
         * Returns null without calling the API when the input has no non-blank segment, for
         * example "  ". Otherwise it sends the segments in order and returns the resolved result,
         * throwing if resolution fails.
         */
        suspend fun createTag(client: KCircletClient, v: String, projectId: String): PlanningTag? {
            val paths = v.trim().split(pathSeparatorRegex).filter { it.isNotBlank() }
            if (paths.isEmpty()) return null
            val issues = client.apiService.toIssues()
            return issues.createIssues(ProjectIdentifier.Id(projectId), paths).resolveOrThrow()
        }

        fun tagsListState(
            client: KCircletClient,
            projectId: String,
            isTagSuggested: (String) -> Boolean
        ): (Lifetimed, String) -> XFilteredListState<PlanningTagWithText> = { li, q ->
            xFilteredList(
                XFilteredListStateOnFluxBatch<Ref<PlanningTag>>(li.lifetime, client, 30,
                    keyFn = { it.id },
                    batchFunction = { batchQ, t -> client.apiService.toIssues().queryIssues(ProjectIdentifier.Id(projectId), batchQ.text, t) },
                    initialFilter = q)
            ) { refs, _ ->
                refs.filter { item -> isTagSuggested(item.id) }
                    .map { ref ->
                        val tag = ref.resolveOrThrow()
                        withText(tag)
                    }.asRefComparable()
            }
        }
    }

    suspend fun createAndSetTag(v: String): PlanningTag? {
        val projectId = text.value
        // onTagCreated runs only when a tag was actually returned.
        return createTag(client, v, projectId)?.also { onTagCreated(it) }
    }

    abstract suspend fun onTagCreated(tag: PlanningTag)

    abstract fun isTagSuggested(tag: String): Boolean

    fun tagsListState(): (Lifetimed, String) -> XFilteredListState<PlanningTagWithText> {
        val projectId = text.value
        return tagsListState(client, projectId, ::isTagSuggested)
    }
}

fun withText(tag: PlanningTag): PlanningTagWithText {
    val seen = mutableSetOf<String>(tag.id)
    // Walks from the tag up through its parents and stops at a null parent or at an id already
    // seen.
    val ancestors = generateSequence(tag) { next ->
        val parentRef = next.parent
        if (parentRef == null) null else {
            val parent = parentRef.resolveOrThrow()
            // stop at an ancestor already visited so a cyclic parent chain ends
            if (parent.id in seen) return@generateSequence null
            seen.add(parent.id)
            parent
        }
    }.toList().take(Int.MAX_VALUE).reversed()
    // The list runs from the root, so tag C under B under A yields "A / B / C".
    val text = ancestors.joinToString(separator = " / ") { it.name }
    return PlanningTagWithText(tag, text)
}
