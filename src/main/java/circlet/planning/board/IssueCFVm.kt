/*
 * Issue view model that also exposes its custom fields, plus a batch builder for backlog lists.
 * Custom fields arrive as a plain property and are wrapped for ExistingIssueCustomFieldsVm. Edits
 * from that view model go through an API editor on the same client and lifetime.
 */
package circlet.planning.board

import circlet.client.api.fields.CustomFieldsRecord
import circlet.planning.Issue
import circlet.planning.issueCustomFields
import circlet.planning.issueEditor.ApiIssueEditor
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.LoadingValue

class IssueCFVm(
    lifetime: Lifetime,
    client: KCircletClient,
    ref: Ref<Issue>,
    val customFields: Property<CustomFieldsRecord>,
    isMoveEnabled: Boolean = false
) : IssueVm(lifetime, client, ref, isMoveEnabled), IssueVmWithCustomFields {

    /**
     * The derived property always yields Loaded, so the wrapped view model never enters its
     * Loading or Failure branches.
     */
    override val customFieldsVm: ExistingIssueCustomFieldsVm =
        ExistingIssueCustomFieldsVm(
            lifetime,
            ref,
            ApiIssueEditor(client, lifetime),
            derived(false) { LoadingValue.Loaded(read(customFields)) })

    companion object {
        // Builds view models in input order, reusing entries from oldBacklogItems, keyed by issue
        // id, when their move flag still matches. New entries get the given lifetime, while reused
        // ones keep the lifetime they were created with.
        suspend fun createFromBatch(
            client: KCircletClient,
            backlogItemIds: List<Pair<Ref<Issue>, Boolean>>,
            oldBacklogItems: Map<String, IssueCFVm>,
            lifetime: Lifetime
        ): List<IssueCFVm> {
            // The issues are fetched first: their custom fields refs are read from them.
            client.arenaManager.resolveRefs(backlogItemIds.map { it.first })
            // Maps each issue ref to its custom fields ref. A repeated issue ref keeps a single
            // entry.
            val backlogideas = backlogItemIds.associate { it.first to it.first.issueCustomFields() }

            // All custom fields records are resolved in one batch before any refProperty below is
            // created.
            client.arenaManager.resolveRefs(backlogideas.values.toList())

            return backlogItemIds.map { (issueRef, isMoveEnabled) ->
                val oldVal = oldBacklogItems[issueRef.id]
                // Example: an old view model with moveEnabled true, requested with false, is
                // replaced by a new one.
                if (oldVal != null && oldVal.moveEnabled == isMoveEnabled) {
                    oldVal
                } else {
                    IssueCFVm(lifetime, client, issueRef, backlogideas.getValue(issueRef).refProperty(), isMoveEnabled)
                }
            }
        }
    }
}
