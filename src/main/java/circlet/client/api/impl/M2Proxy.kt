package circlet.client.api.impl

import runtime.json.asBoolean

import runtime.json.asValue

import android.support.v4.media.a_2
import androidx.profileinstaller.d_2
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.ChannelIdentifier
import circlet.client.api.M2
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.InitialChannelRef
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MarkAsUnreadResponse
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.JsonNode
import circlet.client.api.ChannelInfoAttachment
import circlet.client.api.ChatCustomNotificationContactCount
import circlet.client.api.ChatNotificationSchemeDTO
import circlet.client.api.MessageWithMention
import runtime.batch.Batch
import runtime.json.buildObj
import circlet.client.api.ChatLimitUpdate
import circlet.client.api.CollapseContacts
import circlet.client.api.M2Typing
import circlet.client.api.MessagesWithGapsReadingResult
import circlet.client.api.ResolvedMentionPattern
import circlet.client.api.mc.ChatMessage
import circlet.platform.api.KotlinXDateTime
import com.fasterxml.jackson.core.type.TypeReference
import runtime.json.JsonArrayBuilderContext
import java.util.ArrayList
import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.ChatHistoryRange
import circlet.client.api.MessagesRangePosition
import circlet.client.api.ChannelActionsComplete
import circlet.client.api.TotalUnread
import circlet.client.api.Attachment
import circlet.client.api.ChannelMessageId
import circlet.client.api.ResolvedMention
import circlet.client.api.LoadDirection
import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.KotlinXDateTimeImpl
import runtime.json.jsonObject
import circlet.client.api.savedMessages.SavedMessage
import circlet.stickers.api.impl.writeBatchInfo

/**
 * Each method puts its arguments in one JSON object and calls service "M2" under the method's own
 * name, inside apiDecorator.decorate, with includeProfile set.
 */
class M2Proxy(val apiService: ApiService, val apiDecorator: M2ApiDecorators) : M2 {
    val __service get() = apiService
    val _apiService get() = apiService
    val service get() = apiService
    val __decorator get() = apiDecorator
    val _apiDecorator get() = apiDecorator
    val decorator get() = apiDecorator

    suspend fun movePinned(channel: String, afterChannelId: String?) {
        return apiDecorator.decorate {
            val b: JsonNodeFactory = d_2.k(Unit, 0)
            val node = ObjectNode(b)
            val context = JsonBuilderContext(node, b, objectMapper)
            context.putString("channel", channel)
            val wrapper = d_2.v(context, "afterChannelId", afterChannelId, node)
            apiService.call( "M2", "movePinned", wrapper, true)
        }
    }

    suspend fun notifications(lifetime:LifetimeSource):ReceiveChannel<*> {
        return apiDecorator.decorate {
            val b: JsonNodeFactory = d_2.k(Unit, 0)
            val node = ObjectNode(b)
            JsonBuilderContext(node, b, objectMapper)
            val wrapper = JsonObjectWrapper(node)
            // Each subscription gets a unique id from apiService.nextId(), so several notification
            // streams can run at once without mixing packets.
            val id = FluxId(a_2.i("M2::notifications/", apiService.nextId()))
            // Every incoming packet is parsed with a fresh call context
            val channel = id.openFluxChannel(apiService, lifetime) { packet ->
                val impl = createCallContext(apiService)
                // Each packet gets its own call context, so parse state is not shared between
                // packets.
                ParseResult(parseNotification(packet.payload, impl), impl, null)
            }
            // The flux id is sent as packet metadata so server packets route to the channel opened
            // above; the channel is opened first so no early packet is missed.
            apiService.call("flux/M2", "notifications", wrapper, false, PacketMeta(id.fluxId, 1))
            // Binding after the call ties the flux to the caller's lifetime, so ending that
            // lifetime closes the subscription.
            id.bindFluxLifetime(apiService, lifetime)
            channel
        }
    }

    /**
     * Held as a value so the same parser instance can be passed wherever a scheme parser is
     * expected.
     */
    private val notificationSchemeParser:suspend (JsonElement, CallContext) -> Any? = { _elem, _ctx->parseNotificationScheme(_elem,_ctx) }

    suspend fun peopleForInvite(query: String, channelToExclude: String?, batchInfo: BatchInfo?) =
        apiDecorator.decorate {
            val b: JsonNodeFactory = d_2.k(Unit, 0)
            val node = ObjectNode(b)
            val context = JsonBuilderContext(node, b, objectMapper)
            // The batchInfo field is always written, as an empty object when batchInfo is null,
            // because node1 is sunk unconditionally.
            val context1 = context.field("batchInfo")
            val b1: JsonNodeFactory = context1.factory
            val node1 = d_2.l(b1, b1)
            val context2 = JsonBuilderContext(node1, b1, context1.mapper)
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, context2, apiService.deserializationRegistry)
            }

            context1.sink(node1)
            context.putString("query", query)
            // A null channelToExclude omits the "channel" key entirely instead of sending null.
            if (channelToExclude != null) {
                context.putString("channel", channelToExclude)
            }

            val wrapper = JsonObjectWrapper(node)
            apiService.callNotNull( "M2", "peopleForInvite", wrapper, true) { _elem, _ctx -> parsePeopleForInvite(_elem, _ctx)}
        }

    suspend fun pin(channel: String, pinned: Boolean) {
        return apiDecorator.decorate {
            val b: JsonNodeFactory = d_2.k(Unit, 0)
            val node = ObjectNode(b)
            val context = JsonBuilderContext(node, b, objectMapper)
            context.putString("channel", channel)
            val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(pinned, context, "pinned", node)
            apiService.call("M2", "pin", wrapper, true)
        }
    }

    override suspend fun restoreArchivedChannel(channelId: ChannelIdentifier?) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val `$instance` = JsonBuilderContext(node, factory, objectMapper)
            run {
                val _name = `$instance`.field("channelId")
                // The nested object takes the field's factory and mapper so it builds the same way
                // as its parent.
                val channelIdNode = ObjectNode(_name.factory)
                val channelIdBuilder = JsonBuilderContext(channelIdNode, _name.factory, _name.mapper)
                // The "channelId" key is always sent; a null channelId leaves it as an empty
                // object rather than omitting it.
                if (channelId != null) {
                    serializeChannelIdentifier(channelId, channelIdBuilder, apiService.serializationRegistry)
                }
                _name.sink(channelIdNode)
            }
            apiService.call("M2", "restoreArchivedChannel", JsonObjectWrapper(node), true)
        }
    }

    override suspend fun savedMessageLabelColors(): List<LabelColor>? = apiDecorator.decorate {
        // The flag check comes before the request is built or sent.
        requireApiFlag(M2.Flags.ChannelBookmarks, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The call takes no arguments, so the object stays empty
        JsonBuilderContext(node, factory, objectMapper)
        apiService.callNotNull("M2", "savedMessageLabelColors", JsonObjectWrapper(node), true) { element, cx -> parseLabelColors(element) }
    }

    override suspend fun savedMessageLabels(
        filter: String?,
        batchInfo: BatchInfo?
    ) = apiDecorator.decorate {
        requireApiFlag(M2.Flags.ChannelBookmarks, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val `$instance` = JsonBuilderContext(node, factory, objectMapper)
        run {
            val _name = `$instance`.field("batchInfo")
            val batchInfoNode = ObjectNode(_name.factory)
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, _name.factory, _name.mapper)
            // A null batchInfo still sends "batchInfo" as an empty object.
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, batchInfoBuilder, apiService.serializationRegistry)
            }
            _name.sink(batchInfoNode)
        }
        // Unlike batchInfo, a null filter omits the "filter" key entirely, and the
        // BookmarksFiltering flag is only checked then.
        if (filter != null) {
            // Filtering is only sent when the server supports it
            requireApiFlag(M2.Flags.BookmarksFiltering, apiService)
            `$instance`.putValue("filter", filter)
        }

        apiService.callNotNull("M2", "savedMessageLabels", JsonObjectWrapper(node), true) { element, callContext -> parseSavedMessageLabels(element, callContext) }
    }

    override suspend fun savedMessagesByMessageIds(messageIds: List<String>) = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val `$instance` = JsonBuilderContext(node, factory, objectMapper)
        run {
            val _name = `$instance`.field("messageIds")
            val messageIdsNode = ArrayNode(_name.factory)
            // The array keeps the list's order; an empty list sends an empty array rather than
            // dropping the key.
            messageIds.forEach { messageIdsNode.add(it) }
            _name.sink(messageIdsNode)
        }
        apiService.callNotNull("M2", "savedMessagesByMessageIds", JsonObjectWrapper(node), true, null, { element, callContext -> parseSavedMessagesByMessageIds(element, callContext) })
    }

    init {
        // Registration runs once per proxy instance, as it is built, so the transport knows the M2
        // api and this hash before any call is made.
        __service.transport.registerApi("M2", "c86ab750fc4398f7fd84f56533ceff5077d42614")
    }

    override suspend fun isChannelNameFree(name: String): Boolean = apiDecorator.decorate {
        // JsonNodeFactory(false) keeps decimal values as they are instead of normalizing them;
        // each call builds a fresh node, so no state is shared between calls.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val params = d_2.v(JsonBuilderContext(node, factory, objectMapper), "name", name, node)
        apiService.callNotNull(
            "M2",
            "isChannelNameFree",
            params,
            true
        ) { json, context -> json.asValue().asBoolean() }
    }

    override suspend fun markChannelAsUnread(channelId: String): MarkAsUnreadResponse = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val params = d_2.v(JsonBuilderContext(node, factory, objectMapper), "channelId", channelId, node)
        apiService.callNotNull(
            "M2",
            "markChannelAsUnread",
            params,
            true
        ) { json, context -> parseRecord<MarkAsUnreadResponse>(json, context, "MarkAsUnreadResponse") }
    }

    override suspend fun waitForChannel(lifetime: LifetimeSource, key: String): InitializedChannel<Ref<M2ChannelRecord>, InitialChannelRef> =
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val params = d_2.v(JsonBuilderContext(node, factory, objectMapper), "key", key, node)
            // Unlike the other calls this opens a channel tied to the given lifetime rather than
            // making a single request; it ends when that lifetime ends.
            apiService.openChannel(
                lifetime,
                "M2",
                "waitForChannel",
                params
            )
        }

    override suspend fun deleteChannel(id: ChannelIdentifier.Id) = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The channel id is serialized with the shared object mapper into a nested JSON tree, so
        // the wire shape follows the mapper's rules for ChannelIdentifier.Id rather than a plain
        // string.
        node.set<JsonNode>("channel", objectMapper.valueToTree(id))
        apiService.call(
            "M2",
            "deleteChannel",
            JsonObjectWrapper(node),
            true
        )
    }

    override suspend fun readMessage(messageId: String) = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val params = d_2.v(JsonBuilderContext(node, factory, objectMapper), "messageId", messageId, node)
        apiService.call(
            "M2",
            "readMessage",
            params,
            true
        )
    }

    override suspend fun channel(key: String): Ref<M2ChannelRecord> = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val params = d_2.v(JsonBuilderContext(node, factory, objectMapper), "key", key, node)
        apiService.callWithParserDefaults(
            "M2",
            "channel",
            params
        ) { response ->
            @Suppress("UNCHECKED_CAST")
            objectMapper.treeToValue(response, Ref::class.java) as Ref<M2ChannelRecord>
        }
    }

    override suspend fun pinMessage(
        channelId: ChannelIdentifier.Id,
        messageId: ChatMessageIdentifier.InternalId,
        pin: Boolean
    ) = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        node.set<JsonNode>("channel", objectMapper.valueToTree(channelId))
        node.set<JsonNode>("message", objectMapper.valueToTree(messageId))
        // pin is sent as a JSON boolean alongside the two serialized ids; false is sent explicitly
        // rather than left out.
        node.put("pin", pin)
        apiService.call(
            "M2",
            "pinMessage",
            JsonObjectWrapper(node),
            true
        )
    }

    override suspend fun readAll() = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        // readAll takes no arguments, so an empty object is sent as the parameters; the builder
        // context above only wraps the node and adds no fields.
        val params = JsonObjectWrapper(node)
        apiService.call("M2", "readAll", params, true)
    }

    /**
     * The request is built by a shared helper and passed to the decorator as a value.
     */
    override suspend fun F3(query: String, filter: String?, batchInfo: BatchInfo): Batch<ChatPeopleForInviteResult> =
        _apiDecorator.decorate(peopleForInviteResult(query, filter, batchInfo))

    override suspend fun F6(batchInfo: BatchInfo): Batch<MessageWithMention?> = _apiDecorator.decorate {
        // "batchInfo" is always sent as an object; it is filled only when a batch info is given
        val wrapper = buildObj {
            name("batchInfo").obj { if (batchInfo != null) writeBatchInfo(batchInfo, this, _apiService.serializationRegistry) } }
        _apiService.callNotNull("M2", "mentions", wrapper, true, null, { json, context -> parseRecordBatch<MessageWithMention?>(json, context, "MessageWithMention?") })
    }

    override suspend fun G4(query: String, filter: String?, batchInfo: BatchInfo): Batch<TeamForInvite?> =
        _apiDecorator.decorate(teamForInviteResult(query, filter, batchInfo))

    override suspend fun G6(): ChatNotificationSchemeDTO? = _apiDecorator.decorate {
        // The flag check runs before any request is built, so without the group-notification flag
        // the call fails without reaching the service.
        requireApiFlag(M2.Flags.ChatGroupNotifications, _apiService)
        // The call takes no arguments, but an empty JSON object is still sent as the request body.
        val wrapper = buildObj {  }
        _apiService.callNotNull("M2", "notificationScheme", wrapper, true, null, { json, context -> parseRecord<ChatNotificationSchemeDTO>(json, context, "ChatNotificationSchemeDTO") })
    }

    /**
     * The result stays nullable because this uses callWithParserDefaults instead of
     * callNotNullDefaults like the other calls here.
     */
    override suspend fun H2(channelName: String): Ref<M2ChannelRecord>? = _apiDecorator.decorate {
        // The channel name is sent unchanged under the key "name".
        val wrapper = buildObj { name("name").value(channelName) }
        _apiService.callWithParserDefaults("M2", "findSharedChannel", wrapper, ::findSharedChannelParser)
    }

    override suspend fun H5(channelId: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment?> =
        _apiDecorator.decorate(attachmentsResult(channelId, batchInfo))

    override suspend fun K1(): List<ChatCustomNotificationContactCount?> = _apiDecorator.decorate {
        // This is gated by the same flag as the notification scheme call, so both calls are
        // available together or not at all.
        requireApiFlag(M2.Flags.ChatGroupNotifications, _apiService)
        val wrapper = buildObj {  }
        _apiService.callNotNull("M2", "customNotificationContactCounts", wrapper, true, null, ::customNotificationContactCountsParser)
    }

  override suspend fun searchHistoryLimitUpdates(source: LifetimeSource): InitializedChannel<ChatLimitUpdate, ChatLimitUpdate> {
    return apiDecorator.decorate {
      // The id suffix from apiService.nextId() keeps each subscription's flux id unique, so two
      // concurrent subscriptions never share packets.
      val fluxId = FluxId("M2::searchHistoryLimitUpdates/${apiService.nextId()}")
      // The channel is opened before the initial call so no update sent right after the initial
      // value is dropped.
      val channel = fluxId.openFluxChannel(apiService, source, searchHistoryLimitUpdatesChannel())
      // PacketMeta carries the same flux id as the open channel; the initial value arrives through
      // its own receive channel, and callNotNull requires it to be non-null.
      val value = apiService.callNotNull<ChatLimitUpdate, ChatLimitUpdate>("flux/M2", "searchHistoryLimitUpdates", json { }, false, clientReceiveMeta = PacketMeta(fluxId.fluxId, 1), clientReceiveChannel = searchHistoryLimitUpdatesInitial())
      // Binding happens only after the initial value arrives, so ending the source lifetime closes
      // this flux on the server too.
      fluxId.bindFluxLifetime(apiService, source)
      InitializedChannel(channel, value)
    }
  }

  override suspend fun collapseContacts(contacts: CollapseContacts): Unit {
    return apiDecorator.decorate {
      // Only the enum constant's name is sent, so renaming a CollapseContacts constant changes the
      // wire value.
      apiService.call("M2", "collapseContacts", json { "collapse" to contacts.name } , true)
    }
  }

  override suspend fun hideGroup(channel: String, muted: Boolean): Unit {
    return apiDecorator.decorate(hideGroupResult(channel, muted))
  }

  override suspend fun updateDescription(id: ChannelIdentifier.Id, description: String): Unit {
    return apiDecorator.decorate(updateDescriptionResult(description, id))
  }

  override suspend fun inviteTeam(id: ChannelIdentifier.Id, team: String): Unit {
    return apiDecorator.decorate(inviteTeamResult(team, id))
  }

  override suspend fun sendTyping(channel: String): Unit {
    return apiDecorator.decorate {
      // Typing is sent through the same callDefaults path as collapseContacts, with the channel
      // string as its only parameter.
      apiService.call("M2", "sendTyping", json { "channel" to channel } , true)
    }
  }

  override suspend fun files(id: ChannelIdentifier.Id, info: BatchInfo): Batch<Member> {
    return apiDecorator.decorate(filesResult(id, info))
  }

  override suspend fun subscribeForTyping(source: LifetimeSource, channels: List<String>): ReceiveChannel<M2Typing> {
    return apiDecorator.decorate(subscribeForTypingResult(source, channels))
  }

  override suspend fun startConversation(name: String?, members: ArrayList<String>): Ref<ChannelIdentifier> {
    return apiDecorator.decorate(startConversationResult(name, members))
  }

    override suspend fun archiveChannel(channel: ChannelIdentifier.Id) {
        apiDecorator.decorate {
            // Passing false means decimal values are not normalized when numeric nodes are
            // created.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.putPOJO("channel", channel)
            val wrapper = JsonObjectWrapper(node)
            // call is used because no result is read back, unlike the callForResult methods below.
            apiService.call("M2", "archiveChannel", wrapper, true)
        }
    }

    override suspend fun subscribers2(
        batchInfo: BatchInfo, query: String, channel: ChannelIdentifier.Id, limit: Int?
    ): Batch<*> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("query", query)
            // A null limit is stored as an explicit JSON null, not left out of the object.
            context.node.put("limit", limit)
            context.node.putPOJO("batchInfo", batchInfo)
            context.node.putPOJO("channel", channel)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "subscribers2", wrapper, true) { response ->
                objectMapper.convertValue(response, Batch::class.java)
            }
        }
    }

    override suspend fun resolvedMentionPatterns(): List<ResolvedMentionPattern> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            val wrapper = JsonObjectWrapper(node)
            // No argument is sent: the JSON object stays empty, and the builder context built
            // above it is discarded.
            apiService.callForResult("M2", "resolvedMentionPatterns", wrapper, true) { response ->
                objectMapper.convertValue(response, object : TypeReference<List<ResolvedMentionPattern>>() {})
            }
        }
    }

    override suspend fun markMessageAsUnread(messageId: String): MarkAsUnreadResponse {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("messageId", messageId)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "markMessageAsUnread", wrapper, true) { response ->
                objectMapper.convertValue(response, MarkAsUnreadResponse::class.java)
            }
        }
    }

    override suspend fun resolveA2PChannel(application: String): Ref<M2ChannelRecord> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("application", application)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "resolveA2PChannel", wrapper, true) { response ->
                objectMapper.convertValue(response, object : TypeReference<Ref<M2ChannelRecord>>() {})
            }
        }
    }

    override suspend fun readMessagesWithGaps(channel: String, ranges: ArrayList<*>): MessagesWithGapsReadingResult {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("channel", channel)
            // The raw list is handed to Jackson as a POJO, so its elements are serialized by their
            // runtime type when the request is written.
            context.node.putPOJO("ranges", ranges)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "readMessagesWithGaps", wrapper, true) { response ->
                objectMapper.convertValue(response, MessagesWithGapsReadingResult::class.java)
            }
        }
    }

    override suspend fun alterPostponedMessage(
        messageId: String, mdText: ChatMessage.Text, mentions: ArrayList<*>, time: KotlinXDateTime
    ): Ref<*> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("messageId", messageId)
            context.node.putPOJO("time", time)
            context.node.putPOJO("mdText", mdText)
            context.node.putPOJO("mentions", mentions)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "alterPostponedMessage", wrapper, true) { response ->
                objectMapper.convertValue(response, Ref::class.java)
            }
        }
    }

    override suspend fun reorderGroups(groupOrder: List<String>) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            // The array is built from the same factory as the enclosing object, so both share one
            // node configuration.
            val array = ArrayNode(arrayFactory)
            // The array is attached before it is filled; later adds show up in the request because
            // the object holds the same node.
            context.node.replace("groupOrder", array)
            val arrayContext = JsonArrayBuilderContext(array, arrayFactory, context.mapper)
            // Groups are sent in list order and duplicates are kept; an empty list sends an empty
            // array.
            for (group in groupOrder) {
                arrayContext.addValue(group)
            }
            val wrapper = JsonObjectWrapper(node)
            apiService.call("M2", "reorderGroups", wrapper, true)
        }
    }

    override suspend fun applyModifications(channelId: String, modifications: ArrayList<*>) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("channelId", channelId)
            // Modifications are sent in their list order.
            context.node.putPOJO("modifications", modifications)
            val wrapper = JsonObjectWrapper(node)
            apiService.call("M2", "applyModifications", wrapper, true)
        }
    }

    /**
     * The result is cast to Ref?, so a differently typed response fails with a ClassCastException
     * here rather than further down.
     */
    suspend fun convertConversationToPrivateChannel(identifier: ChannelIdentifier): Ref<*>? =
        apiDecorator.decorate {
            // The final true argument is passed on every call in this class.
            apiService.call("M2", "convertConversationToPrivateChannel", buildJsonArray {
                api(identifier)
            }, true)
        } as Ref<*>?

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

    override suspend fun images(id: ChannelIdentifier.Id, info: BatchInfo): Batch<*>? =
        apiDecorator.decorate {
            apiService.call("M2", "images", buildJsonArray {
                api(id)
                api(info)
            }, true)
        } as Batch<*>?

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

    suspend fun unreads(): Batch<*>? =
        apiDecorator.decorate {
            apiService.call("M2", "unreads", buildJsonArray {

            }, true)
        } as Batch<*>?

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

    override suspend fun contacts(query: String, info: BatchInfo): Batch<*>? =
        apiDecorator.decorate {
            apiService.call("M2", "contacts", buildJsonArray {
                api(query)
                api(info)
            }, true)
        } as Batch<*>?

    override suspend fun updateConversationSubject(id: ChannelIdentifier.Id, subject: String) {
        apiDecorator.decorate {
            // The subject is sent ahead of the id, as in renameChannel.
            apiService.call("M2", "updateConversationSubject", buildJsonArray {
                api(subject)
                api(id)
            }, true)
        }
    }

    override suspend fun createChannel(username: String, otherUsername: String, isPrivate: Boolean): Ref<*>? =
        apiDecorator.decorate {
            apiService.call("M2", "createChannel", buildJsonArray {
                api(username)
                api(otherUsername)
                api(isPrivate)
            }, true)
        } as Ref<*>?

    override suspend fun teamSubscribers(id: ChannelIdentifier.Id, query: String, info: BatchInfo): Batch<*>? =
        apiDecorator.decorate {
            // The id goes last, after query and paging info, which differs from the signature
            // order.
            apiService.call("M2", "teamSubscribers", buildJsonArray {
                api(query)
                api(info)
                api(id)
            }, true)
        } as Batch<*>?

    override suspend fun invite2(id: ChannelIdentifier.Id, participants: ArrayList<Ref<*>>) {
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

    override suspend fun startThread(messageId: String): Ref<M2ChannelRecord>? =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putValue("messageId", messageId)
            val body = JsonObjectWrapper(node)
            service.call("M2", "startThread", body, true) { json, _ -> json.toRef<M2ChannelRecord>() }
        }

    override suspend fun getChannel(id: ChannelIdentifier.Id) =
        decorator.decorate {
            service.getChannel(id)
        }

    override suspend fun labelSavedMessage(id: ChannelIdentifier.Id, messageId: ChatMessageIdentifier.InternalId, s: String) {
        decorator.decorate {
            service.labelSavedMessage(s, id, messageId)
        }
    }

    override suspend fun sendPostponedMessage(
        id: ChannelIdentifier.Id,
        text: ChatMessage.Text,
        list: List<*>,
        time: KotlinXDateTime
    ) = decorator.decorate {
        service.sendPostponedMessage(time, id, text, list)
    }

    override suspend fun checkDelivered(temporaryIds: List<String>): List<Boolean> =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            val array = ArrayNode(arrayFactory)
            context.node.replace("temporaryIds", array)
            val arrayContext = JsonArrayBuilderContext(array, arrayFactory, context.mapper)
            for (temporaryId in temporaryIds) {
                arrayContext.addValue(temporaryId)
            }
            val body = JsonObjectWrapper(node)
            service.call("M2", "checkDelivered", body, true) { json, _ -> json.toBooleanList() }
        }

    override suspend fun channelActions(
        source: LifetimeSource,
        s: String
    ): InitializedChannel<ChannelActionsComplete, ChannelActionsComplete> =
        decorator.decorate {
            service.channelActions(source, s)
        }

    override suspend fun resetContactNotificationSettings(channels: List<String>) {
        decorator.decorate {
            // The server must support group chat notifications before the reset is sent
            requireApiFlag(M2.Flags.ChatGroupNotifications, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            val array = ArrayNode(arrayFactory)
            context.node.replace("channels", array)
            val arrayContext = JsonArrayBuilderContext(array, arrayFactory, context.mapper)
            for (channel in channels) {
                arrayContext.addValue(channel)
            }
            val body = JsonObjectWrapper(node)
            service.call("M2", "resetContactNotificationSettings", body, true)
        }
    }

    override suspend fun getTotalUnread(s: String, time: KotlinXDateTime?): TotalUnread =
        decorator.decorate {
            service.getTotalUnread(s, time)
        }

    override suspend fun sendMessageWithAttachments(tag: String, version: Long, clientTag: String?, channel: String, text: String, attachments: List<Attachment>): Unit {
        return apiDecorator.decorate {
            // A new Jackson node factory per call keeps request trees independent; false turns off
            // exact BigDecimal handling, which these requests never use since they carry no
            // decimals.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("tag", tag)
            context.putLong("version", version)
            // A null clientTag leaves the key out entirely rather than sending a JSON null.
            clientTag?.let { context.putString("clientTag", it) }
            context.putString("channel", channel)
            context.putString("text", text)
            val attachmentsNode = ArrayNode(context.factory)
            // attaches the array to the request object before it is filled
            context.node.replace("attachments", attachmentsNode)
            val attachmentsContext = JsonArrayBuilderContext(attachmentsNode, context.factory, context.mapper)
            for (attachment in attachments) {
                // addValue reserves the next array slot, so attachments keep their list order; an
                // empty list still sends an empty "attachments" array.
                val valueContext = attachmentsContext.newElement()
                val attachmentNode = ObjectNode(valueContext.factory)
                serializeAttachment(attachment, JsonBuilderContext(attachmentNode, valueContext.factory, valueContext.mapper), apiService.serializationRegistry)
                // The slot is filled only after serializeAttachment has populated attachmentNode,
                // so the array never holds a half-built element.
                valueContext.sink(attachmentNode)
            }
            apiService.call("M2", "postDraft", JsonObjectWrapper(node), true)
        }
    }

    override suspend fun resolveMentions(mentions: List<String>): List<ResolvedMention> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val mentionsNode = ArrayNode(context.factory)
            // The empty array is attached before it is filled, so an empty mentions list is still
            // sent as "mentions": [].
            context.node.replace("mentions", mentionsNode)
            val mentionsContext = JsonArrayBuilderContext(mentionsNode, context.factory, context.mapper)
            for (mention in mentions) {
                mentionsContext.addString(mention)
            }
            // The response is decoded inside the callback with the same registry used for
            // requests, so the caller only ever sees parsed ResolvedMention values.
            apiService.callForResult("M2", "resolveMentions", JsonObjectWrapper(node), true) { json ->
                parseResolvedMentions(json, apiService.serializationRegistry)
            }
        }
    }

    override suspend fun hideMessage(id: ChannelIdentifier.Id, messageId: ChatMessageIdentifier.InternalId): Unit {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val idNode = ObjectNode(context.factory)
            // Nested objects are attached first and then filled through a child context that
            // shares this factory and mapper.
            context.node.replace("id", idNode)
            serializeChannelIdentifier(id, JsonBuilderContext(idNode, context.factory, context.mapper), apiService.serializationRegistry)
            val messageIdNode = ObjectNode(context.factory)
            context.node.replace("messageId", messageIdNode)
            serializeChatMessageIdentifier(messageId, JsonBuilderContext(messageIdNode, context.factory, context.mapper), apiService.serializationRegistry)
            apiService.call("M2", "addSavedMessage", JsonObjectWrapper(node), true)
        }
    }

    override suspend fun listChannelUnreads(id: ChannelIdentifier.Id, info: BatchInfo): Batch<ChannelMessageId> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val idNode = ObjectNode(context.factory)
            context.node.replace("id", idNode)
            serializeChannelIdentifier(id, JsonBuilderContext(idNode, context.factory, context.mapper), apiService.serializationRegistry)
            val infoNode = ObjectNode(context.factory)
            context.node.replace("info", infoNode)
            writeBatchInfo(info, JsonBuilderContext(infoNode, context.factory, context.mapper), apiService.serializationRegistry)
            // The body has the same id-plus-info shape as listChannelFiles, and both responses are
            // parsed as a Batch of ChannelMessageId.
            apiService.callForResult("M2", "videos", JsonObjectWrapper(node), true) { json ->
                parseChannelMessageIdBatch(json, apiService.serializationRegistry)
            }
        }
    }

    override suspend fun markChannelRead(channelId: String): Unit {
        return apiDecorator.decorate {
            // The flag check runs before any JSON is built, so no request is sent when
            // ChannelBookmarks is unavailable.
            requireApiFlag(M2.Flags.ChannelBookmarks, apiService)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", channelId)
            apiService.call("M2", "removeSavedMessageLabel", JsonObjectWrapper(node), true)
        }
    }

    override suspend fun listChannelFiles(id: ChannelIdentifier.Id, info: BatchInfo): Batch<ChannelMessageId> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val idNode = ObjectNode(context.factory)
            context.node.replace("id", idNode)
            serializeChannelIdentifier(id, JsonBuilderContext(idNode, context.factory, context.mapper), apiService.serializationRegistry)
            val infoNode = ObjectNode(context.factory)
            context.node.replace("info", infoNode)
            writeBatchInfo(info, JsonBuilderContext(infoNode, context.factory, context.mapper), apiService.serializationRegistry)
            apiService.callForResult("M2", "links", JsonObjectWrapper(node), true) { json ->
                parseChannelMessageIdBatch(json, apiService.serializationRegistry)
            }
        }
    }

    override suspend fun joinChannel(id: ChannelIdentifier.Id): Unit {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val idNode = ObjectNode(context.factory)
            context.node.replace("id", idNode)
            serializeChannelIdentifier(id, JsonBuilderContext(idNode, context.factory, context.mapper), apiService.serializationRegistry)
            apiService.call("M2", "restoreArchivedChannel", JsonObjectWrapper(node), true)
        }
    }

    override suspend fun setNotificationsEnabled(enabled: Boolean): Unit {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // The enabled argument is sent unchanged under the key "hide".
            context.putBoolean("hide", enabled)
            apiService.call("M2", "hideTabLabels", JsonObjectWrapper(node), true)
        }
    }

    override suspend fun unlabelSavedMessage(
        channel: ChannelIdentifier.Id,
        message: ChatMessageIdentifier.InternalId,
        label: String,
    ) {
        // Unit-returning calls pass false as the last argument, while every call that returns data
        // passes true.
        return apiDecorator.decorate {
            apiService.call<Any, Unit>(
                "M2",
                "unlabelSavedMessage",
                jsonObject {
                    // Keys are matched by name, so the put order inside jsonObject does not need
                    // to follow the parameter order.
                    put("label", label)
                    put("channel", channel)
                    put("message", message)
                },
                false
            )
        }
    }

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
     * Results come back in pages; batchInfo selects the page and the returned Batch is untyped, so
     * callers cast its items.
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

    override suspend fun deletePostponedMessage(messageId: String) : Ref<PostponedChannelItem> {
        return apiDecorator.decorate {
            // Returns a typed reference rather than a plain value, so it goes through
            // callNotNullDefaults with an explicit Ref deserializer for the item type.
            apiService.callNotNull<Ref<PostponedChannelItem>>(
                "M2",
                "deletePostponedMessage",
                jsonObject {
                    // The server parameter is named "message" though the Kotlin argument is
                    // messageId; the JSON key must stay "message".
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
                    // description is nullable and is put even when null, so the key is always
                    // present in the request.
                    put("description", description)
                },
                true
            )
        }
    }

    override suspend fun resolveP2PChannel(profileId: String) : Ref<M2ChannelRecord> {
        return apiDecorator.decorate {
            apiService.callNotNull<Ref<M2ChannelRecord>>(
                "M2",
                "resolveP2PChannel",
                jsonObject {
                    // The JSON key is "profile", not "profileId"; renaming it to match the
                    // argument would change the request the server receives.
                    put("profile", profileId)
                },
                Ref.deserializer(M2ChannelRecord.Companion)
            )
        }

    }

    override suspend fun sendNowPostponedMessage(messageId: String) : Ref<PostponedChannelItem> {
        return apiDecorator.decorate {
            apiService.callNotNull<Ref<PostponedChannelItem>>(
                "M2",
                "sendNowPostponedMessage",
                jsonObject {
                    // Same key as deletePostponedMessage: the id is sent under "message".
                    put("message", messageId)
                },
                Ref.deserializer(PostponedChannelItem.Companion)
            )
        }

    }

    /**
     * start may be null; it is still sent, and count and direction say how many items to load and
     * which way from it.
     */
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
                    put("start", start)
                    put("count", count)
                    put("channel", channel)
                    put("direction", direction)
                },
                true
            )
        }
    }

    override suspend fun savedMessages(
        batchInfo: BatchInfo,
        textFilter: String?,
        labelsFilter: List<String>?,
        authorsFilter: List<String>?
    ): Batch<Ref<SavedMessage>> {
        return apiDecorator.decorate {
            // The flag check runs before any JSON is built, so a missing ChannelBookmarks flag
            // fails the call without sending a request.
            requireApiFlag(M2.Flags.ChannelBookmarks, apiService)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val batchInfoValue = context.field("batchInfo")
            val batchInfoFactory = batchInfoValue.factory
            val batchInfoNode = ObjectNode(batchInfoFactory)
            // batchInfo is written into its own child node, which is attached under "batchInfo"
            // only after it is fully filled.
            writeBatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper), apiService.serializationRegistry)
            batchInfoValue.setter(batchInfoNode)
            // Every filter needs the BookmarksFiltering flag
            textFilter?.let {
                // The check runs only when this filter is non-null, so a call with all filters
                // null never needs BookmarksFiltering.
                requireApiFlag(M2.Flags.BookmarksFiltering, apiService)
                context.putValue("textFilter", textFilter)
            }
            // An empty list still sends an empty "labelsFilter" array; only null omits the key.
            labelsFilter?.let {
                requireApiFlag(M2.Flags.BookmarksFiltering, apiService)
                val labelsNode = ArrayNode(context.factory)
                // The array node is attached before its elements are added, so the later adds land
                // in the request body.
                context.node.replace("labelsFilter", labelsNode)
                val labelsContext = JsonArrayBuilderContext(labelsNode, context.factory, context.mapper)
                labelsFilter.forEach { labelsContext.addValue(it) }
            }
            authorsFilter?.let {
                requireApiFlag(M2.Flags.BookmarksFiltering, apiService)
                val authorsNode = ArrayNode(context.factory)
                context.node.replace("authorsFilter", authorsNode)
                val authorsContext = JsonArrayBuilderContext(authorsNode, context.factory, context.mapper)
                authorsFilter.forEach { authorsContext.addValue(it) }
            }
            // Non-null defaults are requested; the response is turned into a batch of
            // saved-message refs by parseSavedMessagesBatch.
            apiService.callNotNull(
                "M2",
                "savedMessages",
                JsonObjectWrapper(node),
                true, null, { json, context -> parseRefBatch<SavedMessage>(json, context, "SavedMessage") })
        }
    }

    override suspend fun changeSavedMessageLabelColor(labelId: String, color: String) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putValue("labelId", labelId)
            context.putValue("color", color)
            apiService.callNotNull(
                "M2",
                "changeSavedMessageLabelColor",
                JsonObjectWrapper(node),
                true, null,
                { }
            )
        }
    }

    override suspend fun readChannel(channelId: String, time: KotlinXDateTime) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putValue("channelId", channelId)
            // The time is sent as its string form rather than as a JSON date.
            context.putValue("time", time.toString())
            apiService.callNotNull(
                "M2",
                "readChannel",
                JsonObjectWrapper(node),
                true, null,
                { }
            )
        }
    }
}
