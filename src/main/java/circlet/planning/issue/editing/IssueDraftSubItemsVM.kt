/*
 * Exposes the draft's sub-item checklist as a reactive property derived from the editor's content,
 * returned through the checklist override the base editing view model reads.
 */
package circlet.planning.issue.editing

import circlet.planning.Checklist
import circlet.planning.issueDraft.IssueDraftEditor
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.derived

class IssueDraftSubItemsVM(lifetime: Lifetime, editor: IssueDraftEditor) : IssueEditingSubItemsVM(lifetime) {
    private val items : Property<Checklist?> = derived(false) { resolveOrNull(editor.content.read().subItemsList) }
    override val checklist: Property<Checklist?>
        get() = items
}
