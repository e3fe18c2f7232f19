/*
 * Collects emoji usages in a persisted modification queue and reports them to the server's emoji
 * API in batches. The queue is built asynchronously within the lifetime and published through the
 * queue property, which stays null until that setup has run. Each change to the pending
 * modifications is checked, and once batchSize or more are pending the queue is flushed. A flush
 * sends their emoji strings in one reportUsage call. Stored items go through serialize and
 * deserialize as JSON string values.
 */
package circlet.completion.emojis

import circlet.client.api.impl.toEmojis
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationQueue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import runtime.dispatcher
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.parseElement
import runtime.persistence.Persistence
import runtime.reactive.PropertyImpl

class EmojiUsageReporter(val client: KCircletClient, override val lifetime: Lifetime, basePersistence: Persistence) : Lifetimed {
    // Number of pending usages that triggers a flush of the queue
    val batchSize = 5

    val queue = PropertyImpl<ModificationQueue<EmojiUsageModification>?>(null)

    init {
        launchWithLifetime(lifetime, dispatcher) {
            val persistence = ModificationQueue.createPersistence(
                basePersistence.substorage("emoji-usage-queue"),
                ::serialize,
                ::deserialize
            )

            val queue = ModificationQueue.create<EmojiUsageModification>(
                lifetime,
                persistence = persistence
            ) { modifications ->
                client.apiService.toEmojis().reportUsage(modifications.map { it.emoji })
            }

            // With batchSize 5, four pending usages only wait, while the fifth triggers a flush;
            // the subscription ends with the lifetime.
            queue.changes.forEach({ modifications ->
                if (modifications.size >= batchSize) {
                    queue.flush()
                }
            }, lifetime)

            // Published last, so anyone reading the property gets a queue whose flush trigger is
            // already wired.
            this@EmojiUsageReporter.queue.value = queue
        }
    }

    /**
     * Quoting the emoji and parsing it yields a JSON string value, the form deserialize expects.
     */
    private fun serialize(modification: EmojiUsageModification): JsonElement =
        parseElement("\"${modification.emoji}\"")

    /**
     * Any stored element that is not a JsonValue fails the cast and throws.
     */
    private fun deserialize(element: JsonElement): EmojiUsageModification =
        EmojiUsageModification((element as JsonValue).asText2())
}
