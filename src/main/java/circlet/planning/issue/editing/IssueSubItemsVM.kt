package circlet.planning.issue.editing

import circlet.planning.Checklist
import circlet.planning.Issue
import circlet.planning.IssueSubItemsList
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolveAsync
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.immutable
import runtime.reactive.loadDefault
import runtime.reactive.property.flatMap
import runtime.reactive.property.with

class IssueSubItemsVM(
    val issueRef: Ref<Issue>,
    val client: KCircletClient,
    lifetime: Lifetime
) : IssueEditingSubItemsVM(lifetime) {
    /**
     * Built on first access, so the loading and its subscription start only when checklist is
     * first read, and every later call returns the same property.
     */
    private val items by lazy {
        // Resolves the issue's sub-items list and then its checklist
        val loading = loadDefault {
            // Two hops: the issue's extension record first, then the checklist it points to; a
            // missing record gives null.
            val sublists = issueRef.toExtRef(IssueSubItemsList::class).resolveAsync(true)
            sublists?.subItemsList?.resolveAsync(true)
        }
        // Until the checklist has loaded, or when the issue has no sub-items list, the property
        // holds null rather than a stale value.
        loading.with(lifetime).flatMap { _, value ->
            val loaded = (value as? LoadingValue.Loaded)?.value
            if (loaded != null) {
                loaded.property<Checklist>(client)
            } else {
                immutable(null)
            }
        }.prop
    }

    override val checklist: Property<Checklist?>
        get() = items
}
