/*
 * Turns each chat API method into a JSON request sent through ApiService and turns the reply into
 * the declared return type. Requests run inside apiDecorator.decorate. Each one builds a request
 * object, either by hand with Jackson ObjectNode and JsonBuilderContext or with the jsonObject
 * builder. It then calls apiService under the service name "M2" and a method name, passing a
 * parser lambda when a result is expected. Subscription methods instead open a flux channel under
 * a fresh FluxId, send the subscribe call under "flux/M2" tagged with that id, and then bind the
 * channel to the caller's lifetime; some also return the call's first reply with the channel. Some
 * methods check an API flag through requireApiFlag before building anything, and construction
 * registers the API with the service's transport.
 */
package circlet.client.api.impl

import runtime.json.getElement
import runtime.json.JsonObject
import runtime.json.asBoolean

import runtime.json.asValue

import androidx.profileinstaller.CommonHelpers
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
import circlet.client.api.ResolvedMention
import circlet.client.api.LoadDirection
import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.KotlinXDateTimeImpl
import runtime.json.jsonObject
import circlet.client.api.savedMessages.SavedMessage
import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelItemSnapshot
import circlet.client.api.ChatChannel
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.platform.api.toEpochMillis
import runtime.json.JsonArray
import runtime.json.asObject
import runtime.json.asText
import runtime.json.elements

/**
 * Takes the service that sends every request and the decorator that wraps every request body. Its
 * other fields are read-only aliases of these two and one parser lambda, so the proxy holds no
 * mutable state of its own.
 */
class M2Proxy(val apiService: ApiService, val apiDecorator: M2ApiDecorators) : M2 {
    /**
     * These six getters are aliases. The first three all return apiService and the last three all
     * return apiDecorator, so moving a method from one alias to another does not change where its
     * request goes or how it is wrapped.
     */
    val __service get() = apiService
    val _apiService get() = apiService
    val service get() = apiService
    val __decorator get() = apiDecorator
    val _apiDecorator get() = apiDecorator
    val decorator get() = apiDecorator

    /**
     * Sends the channel id and the id of the channel it should follow. afterChannelId is handed to
     * the helper as given, null included, and the wrapper the helper returns becomes the request
     * body. It is declared without override, unlike most methods here.
     */
    suspend fun movePinned(channel: String, afterChannelId: String?) {
        return apiDecorator.decorate {
            // This request's nodes come from a factory made by CommonHelpers, while most
            // hand-built requests below create JsonNodeFactory(false) directly.
            val b: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(b)
            val context = JsonBuilderContext(node, b, objectMapper)
            context.putString("channel", channel)
            val wrapper = CommonHelpers.addStringFieldAndWrap(context, "afterChannelId", afterChannelId, node)
            apiService.call( "M2", "movePinned", wrapper, true)
        }
    }

    /**
     * Opens a stream of notifications. It returns only the channel, with no initial value, and the
     * channel is typed ReceiveChannel<*> because packets are deserialized as Any.
     */
    suspend fun notifications(lifetime:LifetimeSource):ReceiveChannel<*> {
        return apiDecorator.decorate {
            val b: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(b)
            // The builder context is created but nothing is written to it, so the subscribe
            // request is an empty JSON object.
            JsonBuilderContext(node, b, objectMapper)
            val wrapper = JsonObjectWrapper(node)
            // Each call gets its own flux id from the service counter. If nextId() returns 7, the
            // id is "M2::notifications/7", and the same string is passed in the PacketMeta of the
            // subscribe call below, which ties that call to this channel.
            val id = FluxId<Any?>("M2::notifications/${apiService.nextId()}")
            // Every incoming packet is parsed with a fresh call context
            val channel = id.openFluxChannel(apiService, lifetime) { packet ->
                val impl = createCallContext(apiService)
                // asObject requires each packet body to be a JSON object. The value is
                // deserialized as Any, so receivers of the channel must cast what they take from
                // it.
                ParseResult(impl.registry.deserialize<Any>(packet.json.asObject(), impl), impl, null)
            }
            // Sent under "flux/M2" rather than "M2", with false where plain calls pass true, and
            // with PacketMeta carrying the flux id and 1. The reply of this call is not read.
            apiService.call("flux/M2", "notifications", wrapper, false, PacketMeta(id.fluxId, 1))
            // Binding comes after the subscribe call, so the flux is tied to the caller's lifetime
            // only once the request naming this id has been sent.
            id.bindFluxLifetime(apiService, lifetime)
            channel
        }
    }

    /**
     * A reusable parser that reads a ChatNotificationSchemeDTO record from a response element and
     * its call context. It has the same shape as the parser lambdas passed inline to the call
     * methods, for example in G6.
     */
    private val notificationSchemeParser:suspend (JsonElement, CallContext) -> Any? = { _elem, _ctx -> parseRecord<ChatNotificationSchemeDTO>(_elem, _ctx, "ChatNotificationSchemeDTO") }

    /**
     * Pages through profiles that match query, optionally excluding one channel. The two optional
     * values behave differently: a null batchInfo still produces an empty "batchInfo" object,
     * while a null channelToExclude drops the "channel" field entirely. F3 forwards here
     * unchanged.
     */
    suspend fun peopleForInvite(query: String, channelToExclude: String?, batchInfo: BatchInfo?): Batch<GoToEverythingProfileData> =
        apiDecorator.decorate {
            val b: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(b)
            val context = JsonBuilderContext(node, b, objectMapper)
            // field("batchInfo") yields a slot for one value. The nested object is built in its
            // own context from the slot's factory and mapper and is handed to the slot by sink
            // below.
            val context1 = context.field("batchInfo")
            val b1: JsonNodeFactory = context1.factory
            val node1 = CommonHelpers.newObjectNode(b1, b1)
            val context2 = JsonBuilderContext(node1, b1, context1.mapper)
            // With batchInfo null the nested node stays empty, so the request carries "batchInfo":
            // {} rather than leaving the key out.
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, context2, apiService.serializationRegistry)
            }

            context1.sink(node1)
            context.putString("query", query)
            if (channelToExclude != null) {
                context.putString("channel", channelToExclude)
            }

            val wrapper = JsonObjectWrapper(node)
            // The reply is parsed as a batch of GoToEverythingProfileData records. callNotNull
            // matches the non-null Batch return type.
            apiService.callNotNull( "M2", "peopleForInvite", wrapper, true) { _elem, _ctx -> parseRecordBatch<GoToEverythingProfileData>(_elem, _ctx, "GoToEverythingProfileData") }
        }

    /**
     * Sends the channel id and the pinned flag. The boolean helper writes the flag and returns the
     * wrapper used as the request body.
     */
    override suspend fun pin(channel: String, pinned: Boolean) {
        return apiDecorator.decorate {
            val b: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(b)
            val context = JsonBuilderContext(node, b, objectMapper)
            context.putString("channel", channel)
            val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(pinned, context, "pinned", node)
            apiService.call("M2", "pin", wrapper, true)
        }
    }

    /**
     * A null channelId still sends a "channelId" key holding an empty object, because the nested
     * node is sunk whether or not it was filled.
     */
    override suspend fun restoreArchivedChannel(channelId: ChannelIdentifier?) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val `$instance` = JsonBuilderContext(node, factory, objectMapper)
            run {
                val _name = `$instance`.field("channelId")
                val channelIdNode = ObjectNode(_name.factory)
                val channelIdBuilder = JsonBuilderContext(channelIdNode, _name.factory, _name.mapper)
                if (channelId != null) {
                    // The identifier is written through the registry serializer, the same path the
                    // jsonObject-based methods below use for ChannelIdentifier values.
                    serializeChannelIdentifier(channelId, channelIdBuilder, apiService.serializationRegistry)
                }
                _name.sink(channelIdNode)
            }
            apiService.call("M2", "restoreArchivedChannel", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Checks the ChannelBookmarks flag before building anything, then sends an empty object and
     * reads the reply as a list of strings.
     */
    override suspend fun savedMessageLabelColors(): List<String>? = apiDecorator.decorate {
        requireApiFlag(M2.Flags.ChannelBookmarks, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The call takes no arguments, so the object stays empty
        JsonBuilderContext(node, factory, objectMapper)
        // The reply must be a JSON array: the cast throws ClassCastException on anything else.
        // Each element is read with asValue().asText(), and the list keeps the server's element
        // order.
        apiService.callNotNull("M2", "savedMessageLabelColors", JsonObjectWrapper(node), true) { element, cx -> (element as JsonArray).elements().map { it.asValue().asText() } }
    }

    /**
     * ChannelBookmarks is always required, and BookmarksFiltering only when filter is non-null. A
     * null filter leaves the field out, while a null batchInfo still sends an empty "batchInfo"
     * object. The reply is a batch of references to SavedMessageLabel.
     */
    override suspend fun savedMessageLabels(
        filter: String?,
        batchInfo: BatchInfo?
    ): Batch<Ref<SavedMessageLabel>> = apiDecorator.decorate {
        requireApiFlag(M2.Flags.ChannelBookmarks, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val `$instance` = JsonBuilderContext(node, factory, objectMapper)
        run {
            val _name = `$instance`.field("batchInfo")
            val batchInfoNode = ObjectNode(_name.factory)
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, _name.factory, _name.mapper)
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, batchInfoBuilder, apiService.serializationRegistry)
            }
            _name.sink(batchInfoNode)
        }
        if (filter != null) {
            // Filtering is only sent when the server supports it
            requireApiFlag(M2.Flags.BookmarksFiltering, apiService)
            `$instance`.putValue("filter", filter)
        }

        apiService.callNotNull("M2", "savedMessageLabels", JsonObjectWrapper(node), true) { element, callContext -> parseRefBatch<SavedMessageLabel>(element, callContext, "SavedMessageLabel") }
    }

    /**
     * Sends the ids as a JSON string array in list order. Duplicates are kept and an empty list
     * gives an empty array. The reply is a list of references parsed by parseRefList.
     */
    override suspend fun savedMessagesByMessageIds(messageIds: List<String>): List<Ref<SavedMessage>> = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val `$instance` = JsonBuilderContext(node, factory, objectMapper)
        run {
            val _name = `$instance`.field("messageIds")
            val messageIdsNode = ArrayNode(_name.factory)
            messageIds.forEach { messageIdsNode.add(it) }
            _name.sink(messageIdsNode)
        }
        apiService.callNotNull("M2", "savedMessagesByMessageIds", JsonObjectWrapper(node), true, null, { element, callContext -> parseRefList<SavedMessage>(element, callContext, "SavedMessage") })
    }

    /**
     * Runs on construction, after the property initializers above it. It registers the "M2" API
     * name with the service's transport, paired with a fixed identifier string. Each new M2Proxy
     * repeats this registration against its own service's transport.
     */
    init {
        __service.transport.registerApi("M2", "c86ab750fc4398f7fd84f56533ceff5077d42614")
    }

    /**
     * Returns the server's answer for the given name. The reply must be a single primitive value,
     * read with asValue().asBoolean().
     */
    override suspend fun isChannelNameFree(name: String): Boolean = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val params = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "name", name, node)
        apiService.callNotNull(
            "M2",
            "isChannelNameFree",
            params,
            true
        ) { json, context -> json.asValue().asBoolean() }
    }

    /**
     * Sends the channel id as a string field and parses the reply as a MarkAsUnreadResponse
     * record. markMessageAsUnread below returns the same type for a single message.
     */
    override suspend fun markChannelAsUnread(channelId: String): MarkAsUnreadResponse = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val params = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "channelId", channelId, node)
        apiService.callNotNull(
            "M2",
            "markChannelAsUnread",
            params,
            true
        ) { json, context -> parseRecord<MarkAsUnreadResponse>(json, context, "MarkAsUnreadResponse") }
    }

    /**
     * Returns both a stream and a first value. Pushed packets are parsed as references to
     * M2ChannelRecord, while the subscribe call's own reply is parsed by parse_InitialChannelRef,
     * so InitializedChannel pairs later updates with the reference known when the subscription
     * started.
     */
    override suspend fun waitForChannel(lifetime: LifetimeSource, key: String): InitializedChannel<Ref<M2ChannelRecord>, InitialChannelRef> =
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val params = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "key", key, node)
            val fluxId = FluxId<Ref<M2ChannelRecord>>("M2::waitForChannel/${apiService.nextId()}")
            // The channel is opened before callNotNull, so its parser is registered under this id
            // before the subscribe request carrying the id goes out.
            val channel = fluxId.openFluxChannel(apiService, lifetime) { packet ->
                val context = createCallContext(apiService)
                ParseResult(parseRef<M2ChannelRecord>(packet.json, context, "M2ChannelRecord"), context, null)
            }
            // callNotNull makes the initial reference mandatory. Every flux method in this class
            // uses the same PacketMeta(fluxId, 1) shape.
            val initial = apiService.callNotNull("flux/M2", "waitForChannel", params, false, PacketMeta(fluxId.fluxId, 1)) { json, context ->
                parse_InitialChannelRef(json, context)
            }
            // Binding happens only after the initial value has been parsed. If callNotNull throws,
            // this line is never reached and the flux is not bound.
            fluxId.bindFluxLifetime(apiService, lifetime)
            InitializedChannel(channel, initial)
        }

    override suspend fun deleteChannel(id: ChannelIdentifier.Id) = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The id is converted with Jackson's objectMapper.valueToTree, so its JSON shape follows
        // Jackson's rules for ChannelIdentifier.Id rather than the registry serializer that
        // methods such as renameChannel use.
        node.set<JsonNode>("channel", objectMapper.valueToTree(id))
        apiService.call(
            "M2",
            "deleteChannel",
            JsonObjectWrapper(node),
            true
        )
    }

    /**
     * Sends only the message id. Nothing is parsed from the reply.
     */
    override suspend fun readMessage(messageId: String) = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val params = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "messageId", messageId, node)
        apiService.call(
            "M2",
            "readMessage",
            params,
            true
        )
    }

    /**
     * Looks a channel up by its key string and parses the reply as a reference to M2ChannelRecord.
     * It is the only method in this class that goes through callWithParserDefaults.
     */
    override suspend fun channel(key: String): Ref<M2ChannelRecord> = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val params = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "key", key, node)
        apiService.callWithParserDefaults(
            "M2",
            "channel",
            params
        ) { response, context -> parseRef<M2ChannelRecord>(response, context, "M2ChannelRecord") }
    }

    /**
     * Both identifiers go through objectMapper.valueToTree and pin is a plain boolean, giving a
     * body shaped like {"channel": ..., "message": ..., "pin": true}.
     */
    override suspend fun pinMessage(
        channelId: ChannelIdentifier.Id,
        messageId: ChatMessageIdentifier.InternalId,
        pin: Boolean
    ) = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        node.set<JsonNode>("channel", objectMapper.valueToTree(channelId))
        node.set<JsonNode>("message", objectMapper.valueToTree(messageId))
        node.put("pin", pin)
        apiService.call(
            "M2",
            "pinMessage",
            JsonObjectWrapper(node),
            true
        )
    }

    /**
     * Sends an empty JSON object: the builder context is created but never written to.
     */
    override suspend fun readAll() = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val params = JsonObjectWrapper(node)
        apiService.call("M2", "readAll", params, true)
    }

    /**
     * Forwards unchanged to peopleForInvite. filter travels as the "channel" exclusion field, and
     * the non-null batchInfo is always serialized there.
     */
    override suspend fun F3(query: String, filter: String?, batchInfo: BatchInfo): Batch<GoToEverythingProfileData> =
        peopleForInvite(query, filter, batchInfo)

    /**
     * Checks ChatGroupNotifications, sends an empty object to notificationScheme, and parses the
     * reply as a ChatNotificationSchemeDTO record. It reaches the service and decorator through
     * the underscore aliases, which return the same objects.
     */
    override suspend fun G6(): ChatNotificationSchemeDTO? = _apiDecorator.decorate {
        requireApiFlag(M2.Flags.ChatGroupNotifications, _apiService)
        val wrapper = jsonObject {  }
        _apiService.callNotNull("M2", "notificationScheme", wrapper, true, null, { json, context -> parseRecord<ChatNotificationSchemeDTO>(json, context, "ChatNotificationSchemeDTO") })
    }

  /**
   * The stream and the initial value share one type: both pushed packets and the subscribe call's
   * reply are parsed as ChatLimitUpdate records. The request body is an empty object.
   */
  override suspend fun searchHistoryLimitUpdates(source: LifetimeSource): InitializedChannel<ChatLimitUpdate, ChatLimitUpdate> {
    return apiDecorator.decorate {
      val fluxId = FluxId<ChatLimitUpdate>("M2::searchHistoryLimitUpdates/${apiService.nextId()}")
      val channel = fluxId.openFluxChannel(apiService, source) { packet ->
        val context = createCallContext(apiService)
        ParseResult(parseRecord<ChatLimitUpdate>(packet.json, context, "ChatLimitUpdate"), context, null)
      }
      val value = apiService.callNotNull("flux/M2", "searchHistoryLimitUpdates", jsonObject { }, false, PacketMeta(fluxId.fluxId, 1)) { json, context ->
        parseRecord<ChatLimitUpdate>(json, context, "ChatLimitUpdate")
      }
      fluxId.bindFluxLifetime(apiService, source)
      InitializedChannel(channel, value)
    }
  }

  /**
   * Subscribes to typing events for the listed channels, sent as a string array in list order.
   * Packets are parsed by parse_M2Typing. Unlike waitForChannel, the subscribe call's reply is not
   * read, so only the channel is returned.
   */
  override suspend fun subscribeForTyping(source: LifetimeSource, channels: List<String>): ReceiveChannel<M2Typing> {
    return apiDecorator.decorate {
      val fluxId = FluxId<M2Typing>("M2::subscribeForTyping/${apiService.nextId()}")
      val channel = fluxId.openFluxChannel(apiService, source) { packet ->
        val context = createCallContext(apiService)
        ParseResult(parse_M2Typing(packet.json, context), context, null)
      }
      apiService.call("flux/M2", "subscribeForTyping", jsonObject { putArray("channels") { channels.forEach { addString(it) } } }, false, PacketMeta(fluxId.fluxId, 1))
      fluxId.bindFluxLifetime(apiService, source)
      channel
    }
  }

    override suspend fun archiveChannel(channel: ChannelIdentifier.Id) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // putPOJO stores the id object itself in the tree. Jackson converts it only when the
            // tree is written, using the mapper's rules for the id type.
            context.node.putPOJO("channel", channel)
            val wrapper = JsonObjectWrapper(node)
            apiService.call("M2", "archiveChannel", wrapper, true)
        }
    }

    /**
     * Builds the body with Jackson node setters rather than the registry. batchInfo and channel
     * are stored as POJOs for the mapper to write later, and the reply is a batch of references to
     * TD_MemberProfile.
     */
    override suspend fun subscribers2(
        batchInfo: BatchInfo, query: String, channel: ChannelIdentifier.Id, limit: Int?
    ): Batch<Ref<TD_MemberProfile>> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("query", query)
            // A null limit becomes an explicit JSON null through ObjectNode.put(String, Integer),
            // so the key is always present.
            context.node.put("limit", limit)
            context.node.putPOJO("batchInfo", batchInfo)
            context.node.putPOJO("channel", channel)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "subscribers2", wrapper, true) { response, context ->
                parseRefBatch<TD_MemberProfile>(response, context, "TD_MemberProfile")
            }
        }
    }

    override suspend fun resolvedMentionPatterns(): List<ResolvedMentionPattern> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            val wrapper = JsonObjectWrapper(node)
            // The reply is converted directly by Jackson, not through the registry. The anonymous
            // TypeReference subclass keeps the element type List<ResolvedMentionPattern> at
            // runtime, so convertValue can build typed elements.
            apiService.callForResult("M2", "resolvedMentionPatterns", wrapper, true) { response ->
                objectMapper.convertValue(response, object : TypeReference<List<ResolvedMentionPattern>>() {})
            }
        }
    }

    /**
     * Sends the message id as a plain string field and parses the reply as a MarkAsUnreadResponse
     * record, the same result type as markChannelAsUnread.
     */
    override suspend fun markMessageAsUnread(messageId: String): MarkAsUnreadResponse {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("messageId", messageId)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "markMessageAsUnread", wrapper, true) { response, context ->
                parseRecord<MarkAsUnreadResponse>(response, context, "MarkAsUnreadResponse")
            }
        }
    }

    /**
     * Converts the reply with Jackson into Ref<M2ChannelRecord>. resolveP2PChannel below parses
     * the same type through parseRef and the registry instead.
     */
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

    /**
     * ranges is an untyped list stored as a POJO, so Jackson writes each element by the default
     * rules for its runtime class. The reply is converted by Jackson into
     * MessagesWithGapsReadingResult.
     */
    override suspend fun readMessagesWithGaps(channel: String, ranges: ArrayList<*>): MessagesWithGapsReadingResult {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("channel", channel)
            context.node.putPOJO("ranges", ranges)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "readMessagesWithGaps", wrapper, true) { response ->
                objectMapper.convertValue(response, MessagesWithGapsReadingResult::class.java)
            }
        }
    }

    /**
     * time, mdText and mentions are stored as POJOs and written by Jackson, so time here follows
     * the mapper's format for KotlinXDateTime. sendPostponedMessage sends its time as epoch
     * milliseconds instead. The reply is a reference to a PostponedChannelItem.
     */
    override suspend fun alterPostponedMessage(
        messageId: String, mdText: ChatMessage.Text, mentions: ArrayList<*>, time: KotlinXDateTime
    ): Ref<PostponedChannelItem> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("messageId", messageId)
            context.node.putPOJO("time", time)
            context.node.putPOJO("mdText", mdText)
            context.node.putPOJO("mentions", mentions)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "alterPostponedMessage", wrapper, true) { response, context ->
                parseRef<PostponedChannelItem>(response, context, "PostponedChannelItem")
            }
        }
    }

    override suspend fun reorderGroups(groupOrder: List<String>) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            val array = ArrayNode(arrayFactory)
            // The array is attached to the request object before it is filled. This works because
            // the object holds a reference to the same ArrayNode that the loop adds to, so the
            // group ids appear in the order given.
            context.node.replace("groupOrder", array)
            val arrayContext = JsonArrayBuilderContext(array, arrayFactory, context.mapper)
            for (group in groupOrder) {
                arrayContext.addValue(group)
            }
            val wrapper = JsonObjectWrapper(node)
            apiService.call("M2", "reorderGroups", wrapper, true)
        }
    }

    /**
     * Each modification is written by serializePolymorphic through the registry, so its JSON form
     * depends on its runtime class. A null element makes it!! throw NullPointerException while the
     * body is being built, before the call is sent.
     */
    override suspend fun applyModifications(channelId: String, modifications: ArrayList<*>) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("channelId", channelId)
            // Modifications are sent in their list order, each as its class's serializer writes it.
            context.putArray("modifications") { modifications.forEach { addObject { serializePolymorphic(it!!, this, apiService.serializationRegistry) } } }
            val wrapper = JsonObjectWrapper(node)
            apiService.call("M2", "applyModifications", wrapper, true)
        }
    }

    /**
     * Declared without override and typed Ref<*>?. It goes through apiService.call rather than
     * callNotNull, which matches the nullable return, and the reply is parsed as a reference to
     * M2ChannelRecord.
     */
    suspend fun convertConversationToPrivateChannel(identifier: ChannelIdentifier): Ref<*>? =
        apiDecorator.decorate {
            apiService.call("M2", "convertConversationToPrivateChannel", jsonObject {
                // The identifier is nested under "identifier" as an object written by the registry
                // serializer.
                putObject("identifier") { serializeChannelIdentifier(identifier, this, apiService.serializationRegistry) }
            }, true) { json, context -> parseRef<M2ChannelRecord>(json, context, "M2ChannelRecord") }
        }

    /**
     * Sends an empty object and parses the reply with parseRecordList, giving Any as the element
     * type and null as the type name, so the result is typed List<*>.
     */
    suspend fun resolveMentionsV2(): List<*>? =
        apiDecorator.decorate {
            apiService.call("M2", "resolveMentionsV2", jsonObject { }, true) { json, context -> parseRecordList<Any>(json, context, null) }
        }

    /**
     * Sends the group id through ProfileHelpers.withField, whose returned wrapper is the request
     * body. Nothing is parsed from the reply.
     */
    override suspend fun readGroup(groupId: String) {
        apiDecorator.decorate {
            // The request body is a JSON object with a single "groupId" field
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val wrapper = ProfileHelpers.withField(
                JsonBuilderContext(node, factory, objectMapper), "groupId", groupId, node
            )
            apiService.call("M2", "readGroup", wrapper, true)
        }
    }

    /**
     * Sends an empty object. The reply is parsed by parseAnyBatch into an untyped batch, and the
     * call allows a null result.
     */
    suspend fun unreads(): Batch<*>? =
        apiDecorator.decorate {
            apiService.call("M2", "unreads", jsonObject { }, true) { json, context -> parseAnyBatch(json, context) }
        }

    /**
     * Requires ChannelActions first. As in searchHistoryLimitUpdates, both packets and the
     * subscribe reply are parsed as ChannelActionsComplete records. The parameter s is sent as the
     * "channel" field.
     */
    override suspend fun channelActions(
        source: LifetimeSource,
        s: String
    ): InitializedChannel<ChannelActionsComplete, ChannelActionsComplete> =
        decorator.decorate {
            requireApiFlag(M2.Flags.ChannelActions, service)
            val fluxId = FluxId<ChannelActionsComplete>("M2::channelActions/${service.nextId()}")
            val channel = fluxId.openFluxChannel(service, source) { packet ->
                val context = createCallContext(service)
                ParseResult(parseRecord<ChannelActionsComplete>(packet.json, context, "ChannelActionsComplete"), context, null)
            }
            val value = service.callNotNull("flux/M2", "channelActions", jsonObject { putString("channel", s) }, false, PacketMeta(fluxId.fluxId, 1)) { json, context ->
                parseRecord<ChannelActionsComplete>(json, context, "ChannelActionsComplete")
            }
            // Bound only after the initial reply has been parsed, so a failing subscribe call
            // leaves the flux unbound.
            fluxId.bindFluxLifetime(service, source)
            InitializedChannel(channel, value)
        }

    /**
     * Channel ids are sent as a string array in list order, and an empty list sends an empty
     * array. The array is attached before it is filled, as in reorderGroups.
     */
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

    /**
     * Builds a body with tag, version, an optional clientTag, channel, text and an attachments
     * array, and sends it under the method name postDraft. A null clientTag omits that field; the
     * other fields are always present, and nothing is read back.
     */
    override suspend fun sendMessageWithAttachments(tag: String, version: Long, clientTag: String?, channel: String, text: String, attachments: List<Attachment>): Unit {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("tag", tag)
            context.putLong("version", version)
            clientTag?.let { context.putString("clientTag", it) }
            context.putString("channel", channel)
            context.putString("text", text)
            val attachmentsNode = ArrayNode(context.factory)
            // attaches the array to the request object before it is filled
            context.node.replace("attachments", attachmentsNode)
            val attachmentsContext = JsonArrayBuilderContext(attachmentsNode, context.factory, context.mapper)
            // Each attachment gets a fresh element slot. Its object node is filled by
            // serializeAttachment through the registry and then sunk into the slot, so array order
            // follows the attachments list.
            for (attachment in attachments) {
                val valueContext = attachmentsContext.newElement()
                val attachmentNode = ObjectNode(valueContext.factory)
                serializeAttachment(attachment, JsonBuilderContext(attachmentNode, valueContext.factory, valueContext.mapper), apiService.serializationRegistry)
                valueContext.sink(attachmentNode)
            }
            apiService.call("M2", "postDraft", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Writes both identifiers as nested objects through the registry serializers and sends them
     * under addSavedMessage. It returns true once the call returns; the reply itself is not read.
     */
    override suspend fun hideMessage(id: ChannelIdentifier.Id, messageId: ChatMessageIdentifier.InternalId): Boolean {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val idNode = ObjectNode(context.factory)
            // Each nested node is attached with replace before it is filled, the same pattern the
            // array-building methods use.
            context.node.replace("id", idNode)
            serializeChannelIdentifier(id, JsonBuilderContext(idNode, context.factory, context.mapper), apiService.serializationRegistry)
            val messageIdNode = ObjectNode(context.factory)
            context.node.replace("messageId", messageIdNode)
            serializeChatMessageIdentifier(messageId, JsonBuilderContext(messageIdNode, context.factory, context.mapper), apiService.serializationRegistry)
            apiService.call("M2", "addSavedMessage", JsonObjectWrapper(node), true)
            true
        }
    }

    /**
     * Checks ChannelBookmarks, then sends channelId as the "id" field under
     * removeSavedMessageLabel. Nothing is parsed from the reply.
     */
    override suspend fun markChannelRead(channelId: String): Unit {
        return apiDecorator.decorate {
            requireApiFlag(M2.Flags.ChannelBookmarks, apiService)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", channelId)
            apiService.call("M2", "removeSavedMessageLabel", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Serializes the id as a nested "id" object through the registry and sends it under
     * restoreArchivedChannel. The restoreArchivedChannel method above sends its identifier under a
     * "channelId" key instead.
     */
    override suspend fun joinChannel(id: ChannelIdentifier.Id): Ref<M2ChannelRecord>? {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val idNode = ObjectNode(context.factory)
            context.node.replace("id", idNode)
            serializeChannelIdentifier(id, JsonBuilderContext(idNode, context.factory, context.mapper), apiService.serializationRegistry)
            apiService.call("M2", "restoreArchivedChannel", JsonObjectWrapper(node), true)
            // The restore call sends no record back.
            null
        }
    }

    override suspend fun setNotificationsEnabled(enabled: Boolean): Unit {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putBoolean("hide", enabled)
            apiService.call("M2", "hideTabLabels", JsonObjectWrapper(node), true)
        }
    }

    /**
     * batchInfo is required and always written. Each of the three filters is written only when it
     * is non-null, and each non-null filter runs its own BookmarksFiltering check. With all three
     * set, the flag is checked three times after the ChannelBookmarks check.
     */
    override suspend fun savedMessages(
        batchInfo: BatchInfo,
        textFilter: String?,
        labelsFilter: List<String>?,
        authorsFilter: List<String>?
    ): Batch<Ref<SavedMessage>> {
        return apiDecorator.decorate {
            requireApiFlag(M2.Flags.ChannelBookmarks, apiService)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val batchInfoValue = context.field("batchInfo")
            val batchInfoFactory = batchInfoValue.factory
            val batchInfoNode = ObjectNode(batchInfoFactory)
            writeBatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper), apiService.serializationRegistry)
            // The filled batchInfo object is handed to its field slot through setter, after
            // writeBatchInfo has finished writing it.
            batchInfoValue.setter(batchInfoNode)
            // Every filter needs the BookmarksFiltering flag
            textFilter?.let {
                requireApiFlag(M2.Flags.BookmarksFiltering, apiService)
                context.putValue("textFilter", textFilter)
            }
            labelsFilter?.let {
                requireApiFlag(M2.Flags.BookmarksFiltering, apiService)
                val labelsNode = ArrayNode(context.factory)
                context.node.replace("labelsFilter", labelsNode)
                val labelsContext = JsonArrayBuilderContext(labelsNode, context.factory, context.mapper)
                // Labels keep list order. An empty but non-null list still sends an empty array
                // and still needs the flag; authorsFilter below behaves the same way.
                labelsFilter.forEach { labelsContext.addValue(it) }
            }
            authorsFilter?.let {
                requireApiFlag(M2.Flags.BookmarksFiltering, apiService)
                val authorsNode = ArrayNode(context.factory)
                context.node.replace("authorsFilter", authorsNode)
                val authorsContext = JsonArrayBuilderContext(authorsNode, context.factory, context.mapper)
                authorsFilter.forEach { authorsContext.addValue(it) }
            }
            apiService.callNotNull(
                "M2",
                "savedMessages",
                JsonObjectWrapper(node),
                true, null, { json, context -> parseRefBatch<SavedMessage>(json, context, "SavedMessage") })
        }
    }

    /**
     * Sends the label id and the color as plain string values. Nothing is read back.
     */
    override suspend fun changeSavedMessageLabelColor(labelId: String, color: String) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putValue("labelId", labelId)
            context.putValue("color", color)
            apiService.call(
                "M2",
                "changeSavedMessageLabelColor",
                JsonObjectWrapper(node),
                true
            )
        }
    }

    override suspend fun readChannel(channelId: String, time: KotlinXDateTime) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putValue("channelId", channelId)
            // The time is sent as its toString form, whereas getTotalUnread and
            // setChannelSnoozeUntil send epoch milliseconds, so this field's format differs from
            // theirs.
            context.putValue("time", time.toString())
            apiService.call(
                "M2",
                "readChannel",
                JsonObjectWrapper(node),
                true
            )
        }
    }
    /**
     * Calls the "mentions" method with only a batchInfo object and parses a batch of
     * MessageWithMention records.
     */
    override suspend fun F6(batchInfo: BatchInfo): Batch<MessageWithMention?> = apiDecorator.decorate {
        val body = jsonObject {
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "mentions", body, true) { json, context -> parseRecordBatch<MessageWithMention?>(json, context, "MessageWithMention") }
    }

    /**
     * Calls teamForInvite. filter is written under the key "channel", the same key peopleForInvite
     * uses for its exclusion, and the reply is a batch of GoToEverythingTeamData records.
     */
    override suspend fun G4(query: String, filter: String?, batchInfo: BatchInfo): Batch<GoToEverythingTeamData?> = apiDecorator.decorate {
        val body = jsonObject {
            putString("query", query)
            putString("channel", filter)
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "teamForInvite", body, true) { json, context -> parseRecordBatch<GoToEverythingTeamData?>(json, context, "GoToEverythingTeamData") }
    }

    /**
     * Calls findSharedChannel with the channel name. Because it goes through call rather than
     * callNotNull, the result may be null.
     */
    override suspend fun H2(channelName: String): Ref<M2ChannelRecord>? = apiDecorator.decorate {
        val body = jsonObject {
            putString("channelName", channelName)
        }
        apiService.call("M2", "findSharedChannel", body, true) { json, context -> parseRef<M2ChannelRecord>(json, context, "M2ChannelRecord") }
    }

    /**
     * Calls attachments with the identifier nested under "channel" and the paging data under
     * "batchInfo". files, images, videos and links below return the same batch type.
     */
    override suspend fun H5(channelId: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment?> = apiDecorator.decorate {
        val body = jsonObject {
            putObject("channel") { serializeChannelIdentifier(channelId, this, apiService.serializationRegistry) }
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "attachments", body, true) { json, context -> parseRecordBatch<ChannelInfoAttachment?>(json, context, "ChannelInfoAttachment") }
    }

    /**
     * Requires ChatGroupNotifications and sends an empty object. The reply is a list of
     * ChatCustomNotificationContactCount records.
     */
    override suspend fun K1(): List<ChatCustomNotificationContactCount?> = apiDecorator.decorate {
        requireApiFlag(M2.Flags.ChatGroupNotifications, apiService)
        val body = jsonObject { }
        apiService.callNotNull("M2", "customNotificationContactCounts", body, true) { json, context -> parseRecordList<ChatCustomNotificationContactCount?>(json, context, "ChatCustomNotificationContactCount") }
    }

    /**
     * description is passed to putString as given, null included. The reply must be a primitive
     * value and is returned as text.
     */
    override suspend fun addSavedMessageLabel(name: String, description: String?): String = apiDecorator.decorate {
        val body = jsonObject {
            putString("name", name)
            putString("description", description)
        }
        apiService.callNotNull("M2", "addSavedMessageLabel", body, true) { json, context -> json.asValue().asText() }
    }

    /**
     * The icon string, which may be null, is passed to putString as given beside the nested
     * identifier.
     */
    override suspend fun changeChannelIcon(id: ChannelIdentifier.Id, icon: String?): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putString("icon", icon)
        }
        apiService.call("M2", "changeChannelIcon", body, true)
    }

    /**
     * The result has one boolean per element of the reply array, in the reply's order. A reply
     * that is not an array makes the cast throw ClassCastException.
     */
    override suspend fun checkDelivered(temporaryIds: List<String>): List<Boolean> = apiDecorator.decorate {
        val body = jsonObject {
            putArray("temporaryIds") { temporaryIds.forEach { addString(it) } }
        }
        apiService.callNotNull("M2", "checkDelivered", body, true) { json, context -> (json as JsonArray).elements().map { it.asValue().asBoolean() } }
    }

    /**
     * Sends the name property of contacts under the key "collapse". Nothing is read back.
     */
    override suspend fun collapseContacts(contacts: CollapseContacts): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putString("collapse", contacts.name)
        }
        apiService.call("M2", "collapseContacts", body, true)
    }

    /**
     * Pages under the key "info" rather than "batchInfo". Key names differ from method to method,
     * so copy the exact key when adding a similar method.
     */
    override suspend fun contacts(query: String, info: BatchInfo): Batch<Ref<ChatContactRecord>> = apiDecorator.decorate {
        val body = jsonObject {
            putString("query", query)
            putObject("info") { serializeBatchInfo(info, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "contacts", body, true) { json, context -> parseRefBatch<ChatContactRecord>(json, context, "ChatContactRecord") }
    }

    /**
     * All three fields are always written. The reply may be null because it goes through call.
     */
    override suspend fun createChannel(name: String, description: String, isPrivate: Boolean): Ref<M2ChannelRecord>? = apiDecorator.decorate {
        val body = jsonObject {
            putString("name", name)
            putString("description", description)
            putBoolean("isPrivate", isPrivate)
        }
        apiService.call("M2", "createChannel", body, true) { json, context -> parseRef<M2ChannelRecord>(json, context, "M2ChannelRecord") }
    }

    /**
     * The query and paging data are sent, and the reply is parsed into an untyped batch through
     * parseAnyBatch.
     */
    override suspend fun customNotificationContacts(query: String, batchInfo: BatchInfo): Batch<*> = apiDecorator.decorate {
        val body = jsonObject {
            putString("query", query)
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "customNotificationContacts", body, true) { json, context -> parseAnyBatch(json, context) }
    }

    /**
     * The id goes under "message". The reply must be a reference to a PostponedChannelItem.
     */
    override suspend fun deletePostponedMessage(messageId: String): Ref<PostponedChannelItem> = apiDecorator.decorate {
        val body = jsonObject {
            putString("message", messageId)
        }
        apiService.callNotNull("M2", "deletePostponedMessage", body, true) { json, context -> parseRef<PostponedChannelItem>(json, context, "PostponedChannelItem") }
    }

    /**
     * Uses the keys "channel" and "batchInfo". images, videos and links send the same kinds of
     * values under "id" and "info".
     */
    override suspend fun files(id: ChannelIdentifier.Id, info: BatchInfo): Batch<ChannelInfoAttachment> = apiDecorator.decorate {
        val body = jsonObject {
            putObject("channel") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putObject("batchInfo") { serializeBatchInfo(info, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "files", body, true) { json, context -> parseRecordBatch<ChannelInfoAttachment>(json, context, "ChannelInfoAttachment") }
    }

    /**
     * Parses a ChatChannel record, not a reference, and allows a null result.
     */
    override suspend fun getChannel(key: ChannelIdentifier.Id): ChatChannel? = apiDecorator.decorate {
        val body = jsonObject {
            putObject("key") { serializeChannelIdentifier(key, this, apiService.serializationRegistry) }
        }
        apiService.call("M2", "getChannel", body, true) { json, context -> parseRecord<ChatChannel>(json, context, "ChatChannel") }
    }

    /**
     * fromTime is optional: null leaves "fromTime" out, otherwise it is sent as epoch
     * milliseconds, so an instant one second after the epoch becomes 1000. parse_TotalUnread
     * receives only the element, without the call context.
     */
    override suspend fun getTotalUnread(channel: String, fromTime: KotlinXDateTime?): TotalUnread = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
            if (fromTime != null) putLong("fromTime", fromTime.toEpochMillis())
        }
        apiService.callNotNull("M2", "getTotalUnread", body, true) { json, context -> parse_TotalUnread(json) }
    }

    /**
     * The channel argument is sent under "groupId", together with the muted flag.
     */
    override suspend fun hideGroup(channel: String, muted: Boolean): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putString("groupId", channel)
            putBoolean("muted", muted)
        }
        apiService.call("M2", "hideGroup", body, true)
    }

    /**
     * Uses the keys "id" and "info", unlike files, which sends the same kinds of values as
     * "channel" and "batchInfo".
     */
    override suspend fun images(id: ChannelIdentifier.Id, info: BatchInfo): Batch<ChannelInfoAttachment> = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putObject("info") { serializeBatchInfo(info, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "images", body, true) { json, context -> parseRecordBatch<ChannelInfoAttachment>(json, context, "ChannelInfoAttachment") }
    }

    /**
     * The participants list is passed whole to putValue beside the nested identifier.
     */
    override suspend fun invite2(id: ChannelIdentifier.Id, participants: ArrayList<Ref<*>>): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putValue("participants", participants)
        }
        apiService.call("M2", "invite2", body, true)
    }

    /**
     * team is a plain string beside the nested identifier. Nothing is read back.
     */
    override suspend fun inviteTeam(id: ChannelIdentifier.Id, team: String): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putString("team", team)
        }
        apiService.call("M2", "inviteTeam", body, true)
    }

    /**
     * Both identifiers are nested objects written through the registry, and the label string goes
     * under the key "s".
     */
    override suspend fun labelSavedMessage(id: ChannelIdentifier.Id, messageId: ChatMessageIdentifier.InternalId, s: String): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putObject("messageId") { serializeChatMessageIdentifier(messageId, this, apiService.serializationRegistry) }
            putString("s", s)
        }
        apiService.call("M2", "labelSavedMessage", body, true)
    }

    /**
     * start is optional and is sent as epoch milliseconds when present. direction is sent through
     * its name property, and count is passed as an int without bounds checks in this method.
     */
    override suspend fun load3(channel: ChannelIdentifier.Id, start: KotlinXDateTimeImpl?, count: Int, direction: LoadDirection): ChatHistoryRange = apiDecorator.decorate {
        val body = jsonObject {
            putObject("channel") { serializeChannelIdentifier(channel, this, apiService.serializationRegistry) }
            if (start != null) putLong("start", start.toEpochMillis())
            putInt("count", count)
            putString("direction", direction.name)
        }
        apiService.callNotNull("M2", "load3", body, true) { json, context -> parseRecord<ChatHistoryRange>(json, context, "ChatHistoryRange") }
    }

    override suspend fun processMentionInvite(invite: String, accept: Boolean): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putString("invite", invite)
            putBoolean("accept", accept)
        }
        apiService.call("M2", "processMentionInvite", body, true)
    }

    /**
     * position is written polymorphically, so its JSON form depends on which MessagesRangePosition
     * subtype is passed. The result may be null.
     */
    override suspend fun range2(id: ChannelIdentifier.Id, position: MessagesRangePosition, limit: Int): ChatHistoryRange? = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putObject("position") { serializePolymorphic(position, this, apiService.serializationRegistry) }
            putInt("limit", limit)
        }
        apiService.call("M2", "range2", body, true) { json, context -> parseRecord<ChatHistoryRange>(json, context, "ChatHistoryRange") }
    }

    /**
     * Sends both identifiers as nested objects written through the registry. Nothing is read back.
     */
    override suspend fun removeSavedMessage(id: ChannelIdentifier.Id, messageId: ChatMessageIdentifier.InternalId): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putObject("messageId") { serializeChatMessageIdentifier(messageId, this, apiService.serializationRegistry) }
        }
        apiService.call("M2", "removeSavedMessage", body, true)
    }

    /**
     * The new name is a plain string beside the nested identifier.
     */
    override suspend fun renameChannel(id: ChannelIdentifier.Id, name: String): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putString("name", name)
        }
        apiService.call("M2", "renameChannel", body, true)
    }

    /**
     * Both the current label and the new name are sent as plain strings.
     */
    override suspend fun renameSavedMessageLabel(label: String, newName: String): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putString("label", label)
            putString("newName", newName)
        }
        apiService.call("M2", "renameSavedMessageLabel", body, true)
    }

    /**
     * The mentions are sent as a string array. Each element of the reply array is parsed by
     * parse_ResolvedMention with the same call context, and reply order is kept.
     */
    override suspend fun resolveMentions(mentions: List<String>): List<ResolvedMention> = apiDecorator.decorate {
        val body = jsonObject {
            putArray("mentions") { mentions.forEach { addString(it) } }
        }
        apiService.callNotNull("M2", "resolveMentions", body, true) { json, context -> (json as JsonArray).elements().map { parse_ResolvedMention(it, context) } }
    }

    /**
     * The profile id goes under "profile". The reply must be a reference to M2ChannelRecord.
     */
    override suspend fun resolveP2PChannel(profileId: String): Ref<M2ChannelRecord> = apiDecorator.decorate {
        val body = jsonObject {
            putString("profile", profileId)
        }
        apiService.callNotNull("M2", "resolveP2PChannel", body, true) { json, context -> parseRef<M2ChannelRecord>(json, context, "M2ChannelRecord") }
    }

    /**
     * Uses the same body shape as deletePostponedMessage, with the id under "message".
     */
    override suspend fun sendNowPostponedMessage(messageId: String): Ref<PostponedChannelItem> = apiDecorator.decorate {
        val body = jsonObject {
            putString("message", messageId)
        }
        apiService.callNotNull("M2", "sendNowPostponedMessage", body, true) { json, context -> parseRef<PostponedChannelItem>(json, context, "PostponedChannelItem") }
    }

    /**
     * text is written by serializeChatMessage, list is passed whole to putValue, and time becomes
     * epoch milliseconds.
     */
    override suspend fun sendPostponedMessage(id: ChannelIdentifier.Id, text: ChatMessage.Text, list: List<*>, time: KotlinXDateTime): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putObject("text") { serializeChatMessage(text, this, apiService.serializationRegistry) }
            putValue("list", list)
            putLong("time", time.toEpochMillis())
        }
        apiService.call("M2", "sendPostponedMessage", body, true)
    }

    /**
     * Sends only the channel id. Nothing is read back.
     */
    override suspend fun sendTyping(channel: String): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
        }
        apiService.call("M2", "sendTyping", body, true)
    }

    /**
     * name may be null and is passed to putString as given. members keep list order, and the reply
     * must be a reference.
     */
    override suspend fun startConversation(name: String?, members: ArrayList<String>): Ref<M2ChannelRecord> = apiDecorator.decorate {
        val body = jsonObject {
            putString("name", name)
            putArray("members") { members.forEach { addString(it) } }
        }
        apiService.callNotNull("M2", "startConversation", body, true) { json, context -> parseRef<M2ChannelRecord>(json, context, "M2ChannelRecord") }
    }

    /**
     * Sends the message id. The reply may be null because it goes through call.
     */
    override suspend fun startThread(messageId: String): Ref<M2ChannelRecord>? = apiDecorator.decorate {
        val body = jsonObject {
            putString("messageId", messageId)
        }
        apiService.call("M2", "startThread", body, true) { json, context -> parseRef<M2ChannelRecord>(json, context, "M2ChannelRecord") }
    }

    /**
     * A null info leaves "info" out, unlike peopleForInvite, where a null batchInfo still yields
     * an empty object. query is passed to putString as given.
     */
    override suspend fun teamSubscribers(id: ChannelIdentifier.Id, query: String?, info: BatchInfo?): Batch<Ref<TD_Team>> = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putString("query", query)
            if (info != null) putObject("info") { serializeBatchInfo(info, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "teamSubscribers", body, true) { json, context -> parseRefBatch<TD_Team>(json, context, "TD_Team") }
    }

    /**
     * Uses the keys "channel" and "message" for the two identifiers, whereas labelSavedMessage
     * uses "id" and "messageId".
     */
    override suspend fun unlabelSavedMessage(channel: ChannelIdentifier.Id, message: ChatMessageIdentifier.InternalId, label: String): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putObject("channel") { serializeChannelIdentifier(channel, this, apiService.serializationRegistry) }
            putObject("message") { serializeChatMessageIdentifier(message, this, apiService.serializationRegistry) }
            putString("label", label)
        }
        apiService.call("M2", "unlabelSavedMessage", body, true)
    }

    /**
     * The subject is a plain string beside the nested identifier.
     */
    override suspend fun updateConversationSubject(id: ChannelIdentifier.Id, subject: String): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putString("subject", subject)
        }
        apiService.call("M2", "updateConversationSubject", body, true)
    }

    /**
     * description is required here. updateChannelDescription below accepts null.
     */
    override suspend fun updateDescription(id: ChannelIdentifier.Id, description: String): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putString("description", description)
        }
        apiService.call("M2", "updateDescription", body, true)
    }

    /**
     * query may be null and is passed to putString as given. The reply is a batch of
     * ChannelItemRecord records.
     */
    override suspend fun searchChannelMessages(channel: String, query: String?, batchInfo: BatchInfo): Batch<ChannelItemRecord> = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
            putString("query", query)
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "searchChannelMessages", body, true) { json, context -> parseRecordBatch<ChannelItemRecord>(json, context, "ChannelItemRecord") }
    }

    override suspend fun setChannelFavorite(channel: String, isFavorite: Boolean): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
            putBoolean("isFavorite", isFavorite)
        }
        apiService.call("M2", "setChannelFavorite", body, true)
    }

    /**
     * The reply's text is wrapped in a new ChannelIdentifier.Id.
     */
    override suspend fun resolveChannelKey(channelId: ChannelIdentifier.Id, query: String): ChannelIdentifier.Id = apiDecorator.decorate {
        val body = jsonObject {
            putObject("channelId") { serializeChannelIdentifier(channelId, this, apiService.serializationRegistry) }
            putString("query", query)
        }
        apiService.callNotNull("M2", "resolveChannelKey", body, true) { json, context -> ChannelIdentifier.Id(json.asValue().asText()) }
    }

    override suspend fun leaveChannel(channel: String): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
        }
        apiService.call("M2", "leaveChannel", body, true)
    }

    /**
     * member may be null and is passed to putString as given. members is always sent as an array,
     * in list order.
     */
    override suspend fun createDirectChannel(member: String?, members: ArrayList<String>): Ref<M2ChannelRecord>? = apiDecorator.decorate {
        val body = jsonObject {
            putString("member", member)
            putArray("members") { members.forEach { addString(it) } }
        }
        apiService.call("M2", "createDirectChannel", body, true) { json, context -> parseRef<M2ChannelRecord>(json, context, "M2ChannelRecord") }
    }

    /**
     * The key is nested through the registry, and the reply is read as a single boolean.
     */
    override suspend fun removeChannelSubscription(key: ChannelIdentifier.Id): Boolean = apiDecorator.decorate {
        val body = jsonObject {
            putObject("key") { serializeChannelIdentifier(key, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "removeChannelSubscription", body, true) { json, context -> json.asValue().asBoolean() }
    }

    /**
     * Member ids keep list order. Nothing is read back.
     */
    override suspend fun removeChannelMembers(channel: String, members: ArrayList<String>): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
            putArray("members") { members.forEach { addString(it) } }
        }
        apiService.call("M2", "removeChannelMembers", body, true)
    }

    /**
     * Channel ids are sent as a string array. markChannelsUnread below sends the same shape.
     */
    override suspend fun markChannelsRead(channels: List<String>): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putArray("channels") { channels.forEach { addString(it) } }
        }
        apiService.call("M2", "markChannelsRead", body, true)
    }

    /**
     * The messages are sent as a string array in list order. The reply may be null because it goes
     * through call.
     */
    override suspend fun sendMessage(channel: String, messages: ArrayList<String>): Ref<ChannelItemRecord>? = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
            putArray("messages") { messages.forEach { addString(it) } }
        }
        apiService.call("M2", "sendMessage", body, true) { json, context -> parseRef<ChannelItemRecord>(json, context, "ChannelItemRecord") }
    }

    override suspend fun unsubscribeChannel(channel: String): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
        }
        apiService.call("M2", "unsubscribeChannel", body, true)
    }

    /**
     * description may be null and is passed to putString as given.
     */
    override suspend fun updateChannelDescription(key: ChannelIdentifier.Id, description: String?): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putObject("key") { serializeChannelIdentifier(key, this, apiService.serializationRegistry) }
            putString("description", description)
        }
        apiService.call("M2", "updateChannelDescription", body, true)
    }

    /**
     * position is written polymorphically, and count is sent as an int. The reply must be a
     * ChannelItemSnapshot record.
     */
    override suspend fun loadMessagesAround(key: ChannelIdentifier.Id, position: MessagesRangePosition, count: Int): ChannelItemSnapshot = apiDecorator.decorate {
        val body = jsonObject {
            putObject("key") { serializeChannelIdentifier(key, this, apiService.serializationRegistry) }
            putObject("position") { serializePolymorphic(position, this, apiService.serializationRegistry) }
            putInt("count", count)
        }
        apiService.callNotNull("M2", "loadMessagesAround", body, true) { json, context -> parseRecord<ChannelItemSnapshot>(json, context, "ChannelItemSnapshot") }
    }

    /**
     * The batch's elements are parsed one by one with parse_ChatMessage through parseBatch.
     * listPinnedMessages uses the same parser.
     */
    override suspend fun listChannelBookmarks(channel: String, batchInfo: BatchInfo): Batch<ChatMessage> = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "listChannelBookmarks", body, true) { json, context -> parseBatch(json, context) { el, c -> parse_ChatMessage(el, c) } }
    }

    /**
     * The channel is nested through the registry and the members keep list order. The reply is
     * read as a single boolean.
     */
    override suspend fun addChannelMembers(channel: ChannelIdentifier.Id, members: ArrayList<String>): Boolean = apiDecorator.decorate {
        val body = jsonObject {
            putObject("channel") { serializeChannelIdentifier(channel, this, apiService.serializationRegistry) }
            putArray("members") { members.forEach { addString(it) } }
        }
        apiService.callNotNull("M2", "addChannelMembers", body, true) { json, context -> json.asValue().asBoolean() }
    }

    /**
     * Both identifiers are nested objects. The reply is read as a single boolean.
     */
    override suspend fun deleteMessage(key: ChannelIdentifier.Id, messageId: ChatMessageIdentifier.InternalId): Boolean = apiDecorator.decorate {
        val body = jsonObject {
            putObject("key") { serializeChannelIdentifier(key, this, apiService.serializationRegistry) }
            putObject("messageId") { serializeChatMessageIdentifier(messageId, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "deleteMessage", body, true) { json, context -> json.asValue().asBoolean() }
    }

    /**
     * Sends the id as a plain string. The reply must be a reference to M2ChannelRecord.
     */
    override suspend fun getChannelById(id: String): Ref<M2ChannelRecord> = apiDecorator.decorate {
        val body = jsonObject {
            putString("id", id)
        }
        apiService.callNotNull("M2", "getChannelById", body, true) { json, context -> parseRef<M2ChannelRecord>(json, context, "M2ChannelRecord") }
    }

    /**
     * Both identifiers are nested objects and the new text is a plain string. The reply is read as
     * a single boolean.
     */
    override suspend fun updateMessageText(channel: ChannelIdentifier.Id, message: ChatMessageIdentifier.InternalId, text: String): Boolean = apiDecorator.decorate {
        val body = jsonObject {
            putObject("channel") { serializeChannelIdentifier(channel, this, apiService.serializationRegistry) }
            putObject("message") { serializeChatMessageIdentifier(message, this, apiService.serializationRegistry) }
            putString("text", text)
        }
        apiService.callNotNull("M2", "updateMessageText", body, true) { json, context -> json.asValue().asBoolean() }
    }

    /**
     * The result has one boolean per element of the reply array, in reply order. A reply that is
     * not an array makes the cast throw ClassCastException.
     */
    override suspend fun checkChannelsExist(channels: List<String>): List<Boolean> = apiDecorator.decorate {
        val body = jsonObject {
            putArray("channels") { channels.forEach { addString(it) } }
        }
        apiService.callNotNull("M2", "checkChannelsExist", body, true) { json, context -> (json as JsonArray).elements().map { it.asValue().asBoolean() } }
    }

    override suspend fun markChannelsUnread(channels: List<String>): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putArray("channels") { channels.forEach { addString(it) } }
        }
        apiService.call("M2", "markChannelsUnread", body, true)
    }

    /**
     * channel may be null and is passed to putString as given. The reply is a plain list of
     * SavedMessage records, not a batch.
     */
    override suspend fun listSavedMessages(channel: String?, batchInfo: BatchInfo): List<SavedMessage> = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "listSavedMessages", body, true) { json, context -> parseRecordList<SavedMessage>(json, context, "SavedMessage") }
    }

    override suspend fun unsnoozeChannel(channel: String): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
        }
        apiService.call("M2", "unsnoozeChannel", body, true)
    }

    override suspend fun listPinnedMessages(key: ChannelIdentifier.Id, batchInfo: BatchInfo): Batch<ChatMessage> = apiDecorator.decorate {
        val body = jsonObject {
            putObject("key") { serializeChannelIdentifier(key, this, apiService.serializationRegistry) }
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "listPinnedMessages", body, true) { json, context -> parseBatch(json, context) { el, c -> parse_ChatMessage(el, c) } }
    }

    /**
     * Sends the status as a plain string beside the two nested identifiers. The reply is read as a
     * single boolean.
     */
    override suspend fun updateMessageStatus(key: ChannelIdentifier.Id, messageId: ChatMessageIdentifier.InternalId, status: String): Boolean = apiDecorator.decorate {
        val body = jsonObject {
            putObject("key") { serializeChannelIdentifier(key, this, apiService.serializationRegistry) }
            putObject("messageId") { serializeChatMessageIdentifier(messageId, this, apiService.serializationRegistry) }
            putString("status", status)
        }
        apiService.callNotNull("M2", "updateMessageStatus", body, true) { json, context -> json.asValue().asBoolean() }
    }

    override suspend fun setChannelTitle(channel: String, title: String): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
            putString("title", title)
        }
        apiService.call("M2", "setChannelTitle", body, true)
    }

    /**
     * text may be null and is passed to putString as given. The reply must be a primitive value
     * and is returned as text.
     */
    override suspend fun editMessage(message: String, text: String?): String = apiDecorator.decorate {
        val body = jsonObject {
            putString("message", message)
            putString("text", text)
        }
        apiService.callNotNull("M2", "editMessage", body, true) { json, context -> json.asValue().asText() }
    }

    /**
     * Sends the channel id and reads the reply as a single boolean.
     */
    override suspend fun isChannelMember(channel: String): Boolean = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
        }
        apiService.callNotNull("M2", "isChannelMember", body, true) { json, context -> json.asValue().asBoolean() }
    }

    /**
     * Only the name is sent. The reply must be a reference, unlike createChannel, whose result may
     * be null.
     */
    override suspend fun createChannelLegacy(name: String): Ref<M2ChannelRecord> = apiDecorator.decorate {
        val body = jsonObject {
            putString("name", name)
        }
        apiService.callNotNull("M2", "createChannelLegacy", body, true) { json, context -> parseRef<M2ChannelRecord>(json, context, "M2ChannelRecord") }
    }

    /**
     * Has the same shape as load3, but with the keys "key" and "from". An optional from is sent as
     * epoch milliseconds, and the reply is parsed as a ChannelItemSnapshot.
     */
    override suspend fun loadMessagesFrom(key: ChannelIdentifier.Id, from: KotlinXDateTimeImpl?, count: Int, direction: LoadDirection): ChannelItemSnapshot = apiDecorator.decorate {
        val body = jsonObject {
            putObject("key") { serializeChannelIdentifier(key, this, apiService.serializationRegistry) }
            if (from != null) putLong("from", from.toEpochMillis())
            putInt("count", count)
            putString("direction", direction.name)
        }
        apiService.callNotNull("M2", "loadMessagesFrom", body, true) { json, context -> parseRecord<ChannelItemSnapshot>(json, context, "ChannelItemSnapshot") }
    }

    /**
     * Both values are sent as plain strings. Nothing is read back.
     */
    override suspend fun setChannelPurpose(channel: String, purpose: String): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
            putString("purpose", purpose)
        }
        apiService.call("M2", "setChannelPurpose", body, true)
    }

    /**
     * until is required and is sent as epoch milliseconds.
     */
    override suspend fun setChannelSnoozeUntil(channel: String, until: KotlinXDateTime): Unit = apiDecorator.decorate {
        val body = jsonObject {
            putString("channel", channel)
            putLong("until", until.toEpochMillis())
        }
        apiService.call("M2", "setChannelSnoozeUntil", body, true)
    }

    /**
     * Uses the keys "id" and "info", like images. The reply is a batch of ChannelInfoAttachment
     * records.
     */
    override suspend fun videos(id: ChannelIdentifier.Id, info: BatchInfo): Batch<ChannelInfoAttachment> = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putObject("info") { serializeBatchInfo(info, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "videos", body, true) { json, context -> parseRecordBatch<ChannelInfoAttachment>(json, context, "ChannelInfoAttachment") }
    }

    /**
     * Has the same body and reply shape as videos, sent under the method name links.
     */
    override suspend fun links(id: ChannelIdentifier.Id, info: BatchInfo): Batch<ChannelInfoAttachment> = apiDecorator.decorate {
        val body = jsonObject {
            putObject("id") { serializeChannelIdentifier(id, this, apiService.serializationRegistry) }
            putObject("info") { serializeBatchInfo(info, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("M2", "links", body, true) { json, context -> parseRecordBatch<ChannelInfoAttachment>(json, context, "ChannelInfoAttachment") }
    }
}

// The channel reference waitForChannel returns first, read under its property name.
suspend fun parse_InitialChannelRef(reader: JsonElement, context: CallContext): InitialChannelRef {
    // The cast requires the reply to be a JSON object and throws ClassCastException otherwise.
    val json = reader as JsonObject
    // A missing "channel" element yields a null channel. A present one is read by deserializeRef
    // with a lambda that deserializes the element as a full M2ChannelRecord, and each !! turns a
    // null result into a NullPointerException.
    return InitialChannelRef(
        channel = getElement("channel", json)?.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! }
    )
}
