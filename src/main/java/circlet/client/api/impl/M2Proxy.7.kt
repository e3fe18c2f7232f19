package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatHistoryRange
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.M2
import circlet.client.api.MessagesRangePosition
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Client-side proxy for the "M2" API: each method serializes its arguments, sends them through
 * apiService under apiDecorator, and casts the untyped result to the declared return type.
 */
class M2Proxy(
    val apiService: ApiService,
    val apiDecorator: ApiDecorator
) : M2 {

    /**
     * The result is cast to Ref?, so a differently typed response fails with a ClassCastException
     * here rather than further down.
     */
    suspend fun convertConversationToPrivateChannel(identifier: ChannelIdentifier): Ref? =
        apiDecorator.decorate {
            // The final true argument is passed on every call in this class.
            apiService.call("M2", "convertConversationToPrivateChannel", buildJsonArray {
                api(identifier)
            }, true)
        } as Ref?

    suspend fun resolveMentionsV2(): List<*>? =
        apiDecorator.decorate {
            // The argument array is always empty, so the call sends no parameters.
            apiService.call("M2", "resolveMentionsV2", buildJsonArray {

            }, true)
        } as List<*>?

    override suspend fun readGroup(groupId: String) {
        apiDecorator.decorate {
            // The request body is a JSON object with a single "groupId" field
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            // Unlike the other calls, this body is a JSON object keyed by "groupId" rather than a
            // positional array.
            val wrapper = ProfileHelpers.withField(
                JsonBuilderContext(node, factory, objectMapper), "groupId", groupId, node
            )
            apiService.call("M2", "readGroup", wrapper, true)
        }
    }

    override suspend fun images(id: ChannelIdentifier.Id, info: BatchInfo): Batch? =
        apiDecorator.decorate {
            apiService.call("M2", "images", buildJsonArray {
                api(id)
                api(info)
            }, true)
        } as Batch?

    override suspend fun changeChannelIcon(id: ChannelIdentifier.Id, icon: String?) {
        apiDecorator.decorate {
            // The icon is written before the channel id, the reverse of the parameter order; keep
            // this order when editing.
            apiService.call("M2", "changeChannelIcon", buildJsonArray {
                api(icon)
                api(id)
            }, true)
        }
    }

    suspend fun unreads(): Batch? =
        apiDecorator.decorate {
            apiService.call("M2", "unreads", buildJsonArray {

            }, true)
        } as Batch?

    override suspend fun range2(
        id: ChannelIdentifier.Id, position: MessagesRangePosition, limit: Int
    ): ChatHistoryRange? =
        apiDecorator.decorate {
            // Arguments are sent positionally, and here limit goes before id and position even
            // though the Kotlin signature lists it last; the array order must stay as written.
            apiService.call("M2", "range2", buildJsonArray {
                api(limit)
                api(id)
                api(position)
            }, true)
        } as ChatHistoryRange?

    override suspend fun contacts(query: String, info: BatchInfo): Batch? =
        apiDecorator.decorate {
            apiService.call("M2", "contacts", buildJsonArray {
                api(query)
                api(info)
            }, true)
        } as Batch?

    override suspend fun updateConversationSubject(id: ChannelIdentifier.Id, subject: String) {
        apiDecorator.decorate {
            // The subject is sent ahead of the id, as in renameChannel.
            apiService.call("M2", "updateConversationSubject", buildJsonArray {
                api(subject)
                api(id)
            }, true)
        }
    }

    override suspend fun createChannel(username: String, otherUsername: String, isPrivate: Boolean): Ref? =
        apiDecorator.decorate {
            apiService.call("M2", "createChannel", buildJsonArray {
                api(username)
                api(otherUsername)
                api(isPrivate)
            }, true)
        } as Ref?

    override suspend fun teamSubscribers(id: ChannelIdentifier.Id, query: String, info: BatchInfo): Batch? =
        apiDecorator.decorate {
            // The id goes last, after query and paging info, which differs from the signature
            // order.
            apiService.call("M2", "teamSubscribers", buildJsonArray {
                api(query)
                api(info)
                api(id)
            }, true)
        } as Batch?

    override suspend fun invite2(id: ChannelIdentifier.Id, participants: ArrayList<Ref>) {
        apiDecorator.decorate {
            apiService.call("M2", "invite2", buildJsonArray {
                api(id)
                api(participants)
            }, true)
        }
    }

    override suspend fun removeSavedMessage(id: ChannelIdentifier.Id, messageId: ChatMessageIdentifier.InternalId) {
        apiDecorator.decorate {
            apiService.call("M2", "removeSavedMessage", buildJsonArray {
                api(id)
                api(messageId)
            }, true)
        }
    }

    override suspend fun renameChannel(id: ChannelIdentifier.Id, name: String) {
        apiDecorator.decorate {
            apiService.call("M2", "renameChannel", buildJsonArray {
                api(name)
                api(id)
            }, true)
        }
    }

}
