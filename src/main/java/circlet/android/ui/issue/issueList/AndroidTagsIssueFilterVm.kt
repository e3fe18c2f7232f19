/*
 * Bridges a tag filter view model, which holds a set of selected tags, to Android Element.Tag
 * entries. Each selected tag is wrapped as an element on read and unwrapped on write. The pick
 * list comes from the tags of projectId, and createElement yields a tag element with no item.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.planning.filters.TagIssueFilterVm
import circlet.planning.issues.PlanningTagsVM
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class AndroidTagsIssueFilterVm(val projectId: String, val tagFilterVm: TagIssueFilterVm) :
    AndroidIssueFilterVm(tagFilterVm) {

    override fun createElement(lifetime: Lifetime, imageLoader: ImageLoader): Element {
        return Element.Tag(null)
    }

    override suspend fun getSelectedValues(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): Set<Element> {
        return tagFilterVm.selectedValues.value.map { Element.Tag(it) }.toSet()
    }

    override fun setSelectedValues(client: KCircletClient, list: List<Element>) {
        // Elements with a null item, such as the one from createElement, are dropped, and
        // duplicate tags collapse in the set. A non-Tag element throws on the cast.
        tagFilterVm.selectedValues.value = list.mapNotNull { (it as Element.Tag).item }.toSet()
    }

    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> = xFilteredList(PlanningTagsVM.tagsListState(workspace.client, projectId) { true }
        .invoke(lifetime, "")) { tags, _ ->
            tags.map { Element.Tag(it.tag) }
        }
}
