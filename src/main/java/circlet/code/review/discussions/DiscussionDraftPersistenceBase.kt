/*
 * Stores discussion drafts as a JSON array under the single persistence key "value", leaving draft
 * parsing and creation to subclasses. load reads that array and turns each element into a range
 * and text pair. dump sets up a reaction that rebuilds the draft list whenever the view models
 * change and writes the list back.
 */
package circlet.code.review.discussions

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.jvmDispatcher
import runtime.json.JsonArray
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.mapArray
import runtime.json.objectMapper
import runtime.persistence.Persistence
import runtime.reactive.PropertyImpl
import runtime.reactive.reaction
import runtime.json.JsonArrayParser

abstract class DiscussionDraftPersistenceBase<TRange : LineRangeBase<TLine>, TLine : Any, TDraft : PersistedDiscussionDraft<TRange, TLine>>(
    val persistence: Persistence
) : DiscussionDraftPersistence<TRange, TLine>, Lifetimed {

    abstract fun parseDraft(json: JsonObject): TDraft

    abstract fun createDraft(range: LineRangeBase<TLine>, text: String): TDraft

    override suspend fun load(): List<Pair<TRange,String>>? {
        // A missing key yields null; each array element must be a JSON object, because it is cast
        // to ObjectNode.
        return (persistence.getJson("value") as JsonArray?)?.mapArray {
            val draft = parseDraft(JsonObjectWrapper(currentNode() as ObjectNode))
            draft.range to draft.text
        }
    }

    override fun dump(draftVms: PropertyImpl<List<FileDiscussionDraftVM<TRange, TLine>>>): Unit? {
        reaction(this, {
            // Drafts with empty or null text are dropped, so clearing a draft's text removes that
            // draft from storage.
            draftVms.live
                .map { draftVm -> createDraft(draftVm.range.live, draftVm.text.live.orEmpty()) }
                .filter { it.text.isNotEmpty() }
        }, { drafts ->
            lifetime.launch(jvmDispatcher(), start = CoroutineStart.UNDISPATCHED) {
                // An empty list removes the key instead of storing an empty array, so a later load
                // returns null.
                if (drafts.isEmpty()) {
                    persistence.remove("value")
                }
                else {
                    val factory = JsonNodeFactory(false)
                    val node = ArrayNode(factory)
                    val context = JsonArrayBuilderContext(node, factory, objectMapper)
                    drafts.forEach {
                        context.add(it.toJson())
                    }
                    persistence.putJson("value", JsonArrayWrapper(node))
                }
            }
        })
        return Unit
    }
}
