/*
 * Supplies ChatFolderVM with pages of mentioned messages: each page request goes through M2Ex and
 * turns every returned item into a MessageInContextDTO.
 */
package circlet.m2.mentions

import circlet.client.M2Ex
import circlet.client.api.impl.asM2
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.reactive.PropertyImpl

/**
 * The loader ignores the pattern matcher, so every query gets the same list; the batch offset and
 * next cursor pass through unchanged.
 */
internal class MentionsFolderVM(
    lifetime: LifetimeSource,
    workspace: Workspace,
    delayedCounter: PropertyImpl<String?>
) : ChatFolderVM(
    lifetime,
    workspace,
    delayedCounter,
    10,
    batchLoader = { _: PatternMatcher, batchInfo: BatchInfo ->
        val service = M2Ex(workspace.client.api.asM2())
        val result = service.listMessagesWithMentions(batchInfo)
        val mapped = result.items.map { MessageInContextDTO(it.contact, it.message, it.firstAfterLimit, it.canHaveThreads, it.canViewReactions, it.canAddReactions) }
        Batch<MessageInContextDTO>(result.offset, result.next, ArrayList<MessageInContextDTO>(mapped))
    }
)
