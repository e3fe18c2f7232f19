/*
 * Forwards every M2 operation to the server by naming the service "M2" and the remote method, then
 * packing the arguments into a JSON object keyed by server-side parameter names. Each call runs
 * inside the decorator's wrapper. Calls that return Unit or a plain value go through call with a
 * trailing boolean. Calls that return a Ref go through callNotNull with a Ref deserializer for the
 * referenced type. No state is kept beyond the two injected collaborators, so the methods can be
 * called in any order.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatHistoryRange
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.LoadDirection
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObject

// Proxy for the M2 API: each call is wrapped by the API decorator and sent to the server through the API service.
@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "LocalVariableName", "UNUSED_PARAMETER")
internal class M2Proxy(
    val apiService: ApiService,
    val apiDecorator: ApiDecorator
) : M2 {

    /**
     * The server matches arguments by JSON key, not position, so the order of the put calls
     * doesn't matter. The trailing argument is false here, as in every Unit-returning call in this
     * class.
     */
    override suspend fun unlabelSavedMessage(
        channel: ChannelIdentifier.Id,
        message: ChatMessageIdentifier.InternalId,
        label: String,
    ) {
        return apiDecorator.decorate {
            apiService.call<Any, Unit>(
                "M2",
                "unlabelSavedMessage",
                jsonObject {
                    put("label", label)
                    put("channel", channel)
                    put("message", message)
                },
                false
            )
        }
    }

    /**
     * The invite string goes through as given, and accept picks which way the invite is processed.
     */
    override suspend fun processMentionInvite(
        invite: String,
        accept: Boolean,
    ) {
        return apiDecorator.decorate {
            apiService.call<Any, Unit>(
                "M2",
                "processMentionInvite",
                jsonObject {
                    put("invite", invite)
                    put("accept", accept)
                },
                false
            )
        }
    }

    /**
     * The result is a Batch with a star-projected element type, so callers must cast its items
     * themselves. Value-returning calls like this one pass true as the trailing argument.
     */
    override suspend fun customNotificationContacts(
        query: String,
        batchInfo: BatchInfo,
    ) : Batch<*> {
        return apiDecorator.decorate {
            apiService.call<Any, Batch<*>>(
                "M2",
                "customNotificationContacts",
                jsonObject {
                    put("query", query)
                    put("batchInfo", batchInfo)
                },
                true
            )
        }
    }

    /**
     * The whole list is sent under one key in a single request, and the result is an untyped List.
     */
    override suspend fun savedMessagesByMessageIds(
        messageIds: ArrayList<String>,
    ) : List<*> {
        return apiDecorator.decorate {
            apiService.call<Any, List<*>>(
                "M2",
                "savedMessagesByMessageIds",
                jsonObject {
                    put("messageIds", messageIds)
                },
                true
            )
        }
    }

    override suspend fun renameSavedMessageLabel(
        label: String,
        newName: String,
    ) {
        return apiDecorator.decorate {
            apiService.call<Any, Unit>(
                "M2",
                "renameSavedMessageLabel",
                jsonObject {
                    put("label", label)
                    put("newName", newName)
                },
                false
            )
        }
    }

    /**
     * The server sees the key "message" rather than the Kotlin name messageId, so renaming the
     * parameter is harmless but changing the key is not. This call takes a deserializer instead of
     * the boolean, so the reply is decoded as a Ref to a PostponedChannelItem.
     */
    override suspend fun deletePostponedMessage(messageId: String) : Ref<PostponedChannelItem> {
        return apiDecorator.decorate {
            apiService.callNotNull<Ref<PostponedChannelItem>>(
                "M2",
                "deletePostponedMessage",
                jsonObject {
                    put("message", messageId)
                },
                Ref.deserializer(PostponedChannelItem.Companion)
            )
        }

    }

    override suspend fun addSavedMessageLabel(
        name: String,
        description: String?,
    ) : String {
        return apiDecorator.decorate {
            apiService.call<Any, String>(
                "M2",
                "addSavedMessageLabel",
                jsonObject {
                    put("name", name)
                    // A null description is still handed to put under its key, not skipped.
                    put("description", description)
                },
                true
            )
        }
    }

    /**
     * The profile id travels under the key "profile", and the reply is decoded as a Ref to an
     * M2ChannelRecord.
     */
    override suspend fun resolveP2PChannel(profileId: String) : Ref<M2ChannelRecord> {
        return apiDecorator.decorate {
            apiService.callNotNull<Ref<M2ChannelRecord>>(
                "M2",
                "resolveP2PChannel",
                jsonObject {
                    put("profile", profileId)
                },
                Ref.deserializer(M2ChannelRecord.Companion)
            )
        }

    }

    /**
     * This uses the same key and deserializer as deletePostponedMessage, and only the remote
     * method name differs.
     */
    override suspend fun sendNowPostponedMessage(messageId: String) : Ref<PostponedChannelItem> {
        return apiDecorator.decorate {
            apiService.callNotNull<Ref<PostponedChannelItem>>(
                "M2",
                "sendNowPostponedMessage",
                jsonObject {
                    put("message", messageId)
                },
                Ref.deserializer(PostponedChannelItem.Companion)
            )
        }

    }

    override suspend fun load3(
        channel: ChannelIdentifier.Id,
        start: KotlinXDateTimeImpl?,
        count: Int,
        direction: LoadDirection,
    ) : ChatHistoryRange {
        return apiDecorator.decorate {
            apiService.call<Any, ChatHistoryRange>(
                "M2",
                "load3",
                jsonObject {
                    // A null start is passed to put as is. Count and direction then say how many
                    // history items to fetch and which way from start.
                    put("start", start)
                    put("count", count)
                    put("channel", channel)
                    put("direction", direction)
                },
                true
            )
        }
    }
}
