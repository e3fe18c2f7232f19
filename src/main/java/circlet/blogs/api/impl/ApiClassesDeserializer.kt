/*
 * Registers JSON converters for the blog API types with an ExtendableSerializationRegistry: one
 * deserializer and one serializer, each choosing its branch by type name from the same fixed list.
 * Deserialization passes each JSON element and its context to a per-type map function, except
 * ArticleAppUnfurlContext, which is read inline. Serialization gets the object as the lambda
 * receiver and writes its fields into the builder's Jackson ObjectNode. A nested object is built
 * in a fresh ObjectNode, filled through its own JsonBuilderContext and passed to onValue of the
 * field context. A nested array is attached as an ArrayNode and then filled through a
 * JsonArrayBuilderContext. Nothing is registered until registerJvmSpecific runs.
 */
package circlet.blogs.api.impl

import circlet.blogs.api.ArticleAppUnfurlContext
import circlet.blogs.api.ArticleHitDetails
import circlet.blogs.api.BlogCalendarEvent
import circlet.blogs.api.BlogCommonSubscriptionFilter
import circlet.blogs.api.BlogCommonSubscriptionFilterIn
import circlet.blogs.api.BlogPublicationDetails
import circlet.blogs.api.BlogPublicationDetailsIn
import circlet.blogs.api.BlogWebhookEvent
import circlet.blogs.api.BlogsFilter
import circlet.blogs.api.GoToEverythingItemArticleDetails
import circlet.blogs.api.M2BlogItemContent
import circlet.blogs.api.M2BlogItemPreview
import circlet.blogs.api.M2ChannelContactArticle
import circlet.blogs.api.UnfurlDetailsArticle
import circlet.client.api.impl.serializeKDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toTimestamp
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement

/**
 * Holds only the target registry; all handlers are added by registerJvmSpecific, and the class
 * keeps no other state.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {
    @Suppress("DuplicatedCode")
    fun registerJvmSpecific() {
        // The same list keys both registrations, so a new type needs its name here and a branch in
        // each when below. A listed name without a branch falls to the else and throws
        // IllegalArgumentException.
        val knownTypes = listOf(
            "ArticleAppUnfurlContext",
            "ArticleHitDetails",
            "BlogCalendarEvent",
            "BlogCommonSubscriptionFilter",
            "BlogCommonSubscriptionFilterIn",
            "BlogPublicationDetails",
            "BlogPublicationDetailsIn",
            "BlogWebhookEvent",
            "BlogsFilter",
            "GoToEverythingItemArticleDetails",
            "M2BlogItemContent",
            "M2BlogItemPreview",
            "M2ChannelContactArticle",
            "UnfurlDetailsArticle"
        )

        // Each call gets the raw element, the type name and a context, and the context is passed
        // unchanged to the map function chosen by name.
        registry.registerDeserializers(knownTypes) { element, name, context ->
            when (name) {
                "ArticleAppUnfurlContext" -> run {
                    // The element is cast to JsonObject first and articleId is read as text. A
                    // non-object element fails that cast, a missing key fails at !! with a
                    // NullPointerException, and a non-JsonValue fails the second cast.
                    ArticleAppUnfurlContext(
                        (getElement("articleId", element as JsonObject)!! as JsonValue).asText2()
                    )
                }

                "ArticleHitDetails" -> mapArticleHitDetails(element, context)

                "BlogCalendarEvent" -> mapBlogCalendarEvent(element, context)

                "BlogCommonSubscriptionFilter" -> mapBlogCommonSubscriptionFilter(element, context)

                "BlogCommonSubscriptionFilterIn" -> mapBlogCommonSubscriptionFilterIn(element, context)

                "BlogPublicationDetails" -> mapBlogPublicationDetails(element, context)

                "BlogPublicationDetailsIn" -> mapBlogPublicationDetailsIn(element, context)

                "BlogWebhookEvent" -> mapBlogWebhookEvent(element, context)

                "BlogsFilter" -> mapBlogsFilter(element, context)

                "GoToEverythingItemArticleDetails" -> mapGoToEverythingItemArticleDetails(element, context)

                "M2BlogItemContent" -> mapM2BlogItemContent(element, context)

                "M2BlogItemPreview" -> mapM2BlogItemPreview(element, context)

                "M2ChannelContactArticle" -> mapM2ChannelContactArticle(element, context)

                "UnfurlDetailsArticle" -> mapUnfurlDetailsArticle(element, context)

                else -> throw IllegalArgumentException("type $name is not registered")
            }
        }

        // The object being serialized is the lambda receiver, so each branch casts this to its
        // type. The registry parameter shadows the class field and is forwarded to nested
        // serialization such as serializeKDateTime and registry.serialize.
        registry.registerSerializers(knownTypes) { builder, name, registry ->
            val mapper = builder.mapper
            val objectNode = builder.node
            val factory = builder.factory
            when (name) {
                "ArticleAppUnfurlContext" -> run {
                    // The content property goes out under the key articleId, the same key the
                    // deserializer above reads back.
                    builder.putString("articleId", (this as ArticleAppUnfurlContext).content)
                }

                "ArticleHitDetails" -> run {
                    val n = this as ArticleHitDetails
                    // The reference becomes its fullId() string and the score a plain number.
                    builder.putString("ref", n.ref.fullId())
                    builder.putNumber("subscore", n.subscore)
                }

                "BlogCalendarEvent" -> run {
                    // Delegated to putBlogCalendarEvent, which also receives the registry for its
                    // nested values.
                    putBlogCalendarEvent(this as BlogCalendarEvent, builder, registry)
                }

                "BlogCommonSubscriptionFilter" -> run {
                    val n = this as BlogCommonSubscriptionFilter
                    // The three lists are non-null here, so all three keys are always written. For
                    // example, one author and no locations or teams gives an authors array with
                    // one id string and empty locations and teams arrays.
                    val authorsNode = ArrayNode(factory)
                    // Attaching before filling works because Jackson's set stores this ArrayNode
                    // instance itself, so strings added to it afterwards still appear in the
                    // output.
                    objectNode.set<JsonNode>("authors", authorsNode)
                    val authorsContext = JsonArrayBuilderContext(authorsNode, factory, mapper)
                    n.authors.forEach { authorsContext.addString(it.fullId()) }
                    val locationsNode = ArrayNode(factory)
                    objectNode.set<JsonNode>("locations", locationsNode)
                    val locationsContext = JsonArrayBuilderContext(locationsNode, factory, mapper)
                    n.locations.forEach { locationsContext.addString(it.fullId()) }
                    val teamsNode = ArrayNode(factory)
                    objectNode.set<JsonNode>("teams", teamsNode)
                    val teamsContext = JsonArrayBuilderContext(teamsNode, factory, mapper)
                    n.teams.forEach { teamsContext.addString(it.fullId()) }
                }

                "BlogCommonSubscriptionFilterIn" -> run {
                    // Same shape as BlogCommonSubscriptionFilter, but these lists already hold
                    // strings and are written as they are, without fullId().
                    val n = this as BlogCommonSubscriptionFilterIn
                    val authorsNode = ArrayNode(factory)
                    objectNode.set<JsonNode>("authors", authorsNode)
                    val authorsContext = JsonArrayBuilderContext(authorsNode, factory, mapper)
                    n.authors.forEach { authorsContext.addString(it) }
                    val locationsNode = ArrayNode(factory)
                    objectNode.set<JsonNode>("locations", locationsNode)
                    val locationsContext = JsonArrayBuilderContext(locationsNode, factory, mapper)
                    n.locations.forEach { locationsContext.addString(it) }
                    val teamsNode = ArrayNode(factory)
                    objectNode.set<JsonNode>("teams", teamsNode)
                    val teamsContext = JsonArrayBuilderContext(teamsNode, factory, mapper)
                    n.teams.forEach { teamsContext.addString(it) }
                }

                "BlogPublicationDetails" -> run {
                    // Every property here is nullable, and a null one leaves its key out entirely
                    // instead of writing a JSON null.
                    val n = this as BlogPublicationDetails
                    n.article?.let { builder.putString("article", it.fullId()) }
                    // The event is assembled in its own eventNode through eventBuilder. It is
                    // handed to the event field context only once all its parts are set.
                    n.event?.let { event ->
                        val eventContext = builder.field("event")
                        val eventFactory = eventContext.factory
                        val eventNode = ObjectNode(eventFactory)
                        val eventBuilder = JsonBuilderContext(eventNode, eventFactory, eventContext.mapper)
                        // putBoolean takes the value first and the key second, the reverse of
                        // putString and putNumber.
                        event.allDay?.let { eventBuilder.putBoolean(it, "allDay") }
                        event.calendarEvent?.let { eventBuilder.putBoolean(it, "calendarEvent") }
                        // serializeKDateTime writes the date into a fresh nested object, so ends,
                        // and starts below, each become a JSON object rather than a scalar.
                        event.ends?.let {
                            val endsContext = eventBuilder.field("ends")
                            val endsFactory = endsContext.factory
                            val endsNode = ObjectNode(endsFactory)
                            serializeKDateTime(it, JsonBuilderContext(endsNode, endsFactory, endsContext.mapper), registry)
                            endsContext.onValue(endsNode)
                        }
                        // rooms is set on eventBuilder.node, which is eventNode, so the array ends
                        // up inside event and not on the top-level object.
                        event.rooms?.let { rooms ->
                            val roomsFactory = eventBuilder.factory
                            val roomsNode = ArrayNode(roomsFactory)
                            eventBuilder.node.set<JsonNode>("rooms", roomsNode)
                            val roomsContext = JsonArrayBuilderContext(roomsNode, roomsFactory, eventBuilder.mapper)
                            rooms.forEach { roomsContext.addString(it.fullId()) }
                        }
                        event.starts?.let {
                            val startsContext = eventBuilder.field("starts")
                            val startsFactory = startsContext.factory
                            val startsNode = ObjectNode(startsFactory)
                            serializeKDateTime(it, JsonBuilderContext(startsNode, startsFactory, startsContext.mapper), registry)
                            startsContext.onValue(startsNode)
                        }
                        // The time zone is written as an object holding only its id string.
                        event.timezone?.let {
                            val timezoneContext = eventBuilder.field("timezone")
                            val timezoneFactory = timezoneContext.factory
                            val timezoneNode = ObjectNode(timezoneFactory)
                            JsonBuilderContext(timezoneNode, timezoneFactory, timezoneContext.mapper).putString("id", it.id)
                            timezoneContext.onValue(timezoneNode)
                        }
                        // This call comes after every nested key has been put into eventNode.
                        eventContext.onValue(eventNode)
                    }
                    // The singular location and team go out as locationId and teamId, next to the
                    // optional plural arrays locations and teams.
                    n.location?.let { builder.putString("locationId", it.fullId()) }
                    // An empty but non-null list still writes an empty array; only null leaves the
                    // key out.
                    n.locations?.let { locations ->
                        val locationsNode = ArrayNode(factory)
                        objectNode.set<JsonNode>("locations", locationsNode)
                        val locationsContext = JsonArrayBuilderContext(locationsNode, factory, mapper)
                        locations.forEach { locationsContext.addString(it.fullId()) }
                    }
                    n.team?.let { builder.putString("teamId", it.fullId()) }
                    n.teams?.let { teams ->
                        val teamsNode = ArrayNode(factory)
                        objectNode.set<JsonNode>("teams", teamsNode)
                        val teamsContext = JsonArrayBuilderContext(teamsNode, factory, mapper)
                        teams.forEach { teamsContext.addString(it.fullId()) }
                    }
                }

                "BlogPublicationDetailsIn" -> run {
                    // Mirrors BlogPublicationDetails for input values whose references are already
                    // strings. There are no singular location or team keys in this branch.
                    val n = this as BlogPublicationDetailsIn
                    n.article?.let { builder.putString("article", it) }
                    n.event?.let { event ->
                        val eventContext = builder.field("event")
                        val eventFactory = eventContext.factory
                        val eventNode = ObjectNode(eventFactory)
                        val eventBuilder = JsonBuilderContext(eventNode, eventFactory, eventContext.mapper)
                        event.allDay?.let { eventBuilder.putBoolean(it, "allDay") }
                        event.calendarEvent?.let { eventBuilder.putBoolean(it, "calendarEvent") }
                        event.ends?.let {
                            val endsContext = eventBuilder.field("ends")
                            val endsFactory = endsContext.factory
                            val endsNode = ObjectNode(endsFactory)
                            serializeKDateTime(it, JsonBuilderContext(endsNode, endsFactory, endsContext.mapper), registry)
                            endsContext.onValue(endsNode)
                        }
                        event.rooms?.let { rooms ->
                            val roomsFactory = eventBuilder.factory
                            val roomsNode = ArrayNode(roomsFactory)
                            eventBuilder.node.set<JsonNode>("rooms", roomsNode)
                            val roomsContext = JsonArrayBuilderContext(roomsNode, roomsFactory, eventBuilder.mapper)
                            // Room ids are written as given, without fullId().
                            rooms.forEach { roomsContext.addString(it) }
                        }
                        event.starts?.let {
                            val startsContext = eventBuilder.field("starts")
                            val startsFactory = startsContext.factory
                            val startsNode = ObjectNode(startsFactory)
                            serializeKDateTime(it, JsonBuilderContext(startsNode, startsFactory, startsContext.mapper), registry)
                            startsContext.onValue(startsNode)
                        }
                        event.timezone?.let {
                            val timezoneContext = eventBuilder.field("timezone")
                            val timezoneFactory = timezoneContext.factory
                            val timezoneNode = ObjectNode(timezoneFactory)
                            JsonBuilderContext(timezoneNode, timezoneFactory, timezoneContext.mapper).putString("id", it.id)
                            timezoneContext.onValue(timezoneNode)
                        }
                        eventContext.onValue(eventNode)
                    }
                    n.locations?.let { locations ->
                        val locationsNode = ArrayNode(factory)
                        objectNode.set<JsonNode>("locations", locationsNode)
                        val locationsContext = JsonArrayBuilderContext(locationsNode, factory, mapper)
                        locations.forEach { locationsContext.addString(it) }
                    }
                    n.teams?.let { teams ->
                        val teamsNode = ArrayNode(factory)
                        objectNode.set<JsonNode>("teams", teamsNode)
                        val teamsContext = JsonArrayBuilderContext(teamsNode, factory, mapper)
                        teams.forEach { teamsContext.addString(it) }
                    }
                }

                "BlogWebhookEvent" -> run {
                    // Most properties below are pairs with nullable new and old sides, each
                    // written as a nested object. A null pair omits its key, and a null side omits
                    // only that side's key.
                    val n = this as BlogWebhookEvent
                    n.description?.let { builder.putString("action", it) }
                    // article is non-null and always written as its fullId() string.
                    builder.putString("article", n.article.fullId())
                    n.author?.let { author ->
                        val authorContext = builder.field("author")
                        val authorFactory = authorContext.factory
                        val authorNode = ObjectNode(authorFactory)
                        val authorBuilder = JsonBuilderContext(authorNode, authorFactory, authorContext.mapper)
                        author.`new`?.let { authorBuilder.putString("new", it.fullId()) }
                        author.`old`?.let { authorBuilder.putString("old", it.fullId()) }
                        authorContext.onValue(authorNode)
                    }
                    n.created?.let { created ->
                        val createdContext = builder.field("created")
                        val createdFactory = createdContext.factory
                        val createdNode = ObjectNode(createdFactory)
                        val createdBuilder = JsonBuilderContext(createdNode, createdFactory, createdContext.mapper)
                        // Instants go out as numeric timestamps via toTimestamp(). For example, a
                        // pair with only new set produces a created object holding just a new
                        // number.
                        created.`new`?.let { createdBuilder.putNumber("new", it.toTimestamp()) }
                        created.`old`?.let { createdBuilder.putNumber("old", it.toTimestamp()) }
                        createdContext.onValue(createdNode)
                    }
                    n.order?.let { order ->
                        val orderContext = builder.field("externalEntityInfo")
                        val orderFactory = orderContext.factory
                        val orderNode = ObjectNode(orderFactory)
                        val orderBuilder = JsonBuilderContext(orderNode, orderFactory, orderContext.mapper)
                        order.`new`?.let { orderBuilder.putNumber("new", it) }
                        order.`old`?.let { orderBuilder.putNumber("old", it) }
                        orderContext.onValue(orderNode)
                    }
                    // Each side of the location change becomes an array inside the locations
                    // object. An empty side still writes an empty array, and a null side writes no
                    // key.
                    n.locations?.let { locations ->
                        val locationsContext = builder.field("locations")
                        val locationsFactory = locationsContext.factory
                        val locationsNode = ObjectNode(locationsFactory)
                        val locationsBuilder = JsonBuilderContext(locationsNode, locationsFactory, locationsContext.mapper)
                        val locationsMapper = locationsBuilder.mapper
                        val locationsObject = locationsBuilder.node
                        val locationsBuilderFactory = locationsBuilder.factory
                        locations.`new`?.let { refs ->
                            val newNode = ArrayNode(locationsBuilderFactory)
                            locationsObject.set<JsonNode>("new", newNode)
                            val newContext = JsonArrayBuilderContext(newNode, locationsBuilderFactory, locationsMapper)
                            refs.forEach { newContext.addString(it.fullId()) }
                        }
                        locations.`old`?.let { refs ->
                            val oldNode = ArrayNode(locationsBuilderFactory)
                            locationsObject.set<JsonNode>("old", oldNode)
                            val oldContext = JsonArrayBuilderContext(oldNode, locationsBuilderFactory, locationsMapper)
                            refs.forEach { oldContext.addString(it.fullId()) }
                        }
                        locationsContext.onValue(locationsNode)
                    }
                    // meta is written for every event. When n.meta is null, metaNode stays empty
                    // and the output carries an empty meta object.
                    val metaContext = builder.field("meta")
                    val metaFactory = metaContext.factory
                    val metaNode = ObjectNode(metaFactory)
                    val metaBuilder = JsonBuilderContext(metaNode, metaFactory, metaContext.mapper)
                    n.meta?.let { meta ->
                        metaBuilder.putString("method", meta.method)
                        // When meta exists, principal is always written inside it, and it stays an
                        // empty object if meta.principal is null.
                        val principalContext = metaBuilder.field("principal")
                        val principalFactory = principalContext.factory
                        val principalNode = ObjectNode(principalFactory)
                        val principalBuilder = JsonBuilderContext(principalNode, principalFactory, principalContext.mapper)
                        meta.principal?.let { principal ->
                            principal.details?.let { details ->
                                val detailsContext = principalBuilder.field("details")
                                val detailsFactory = detailsContext.factory
                                val detailsNode = ObjectNode(detailsFactory)
                                val detailsBuilder = JsonBuilderContext(detailsNode, detailsFactory, detailsContext.mapper)
                                // Polymorphic details are written with their class name next to the fields
                                val simpleName = details::class.simpleName!!
                                // className is put before registry.serialize fills the same
                                // detailsBuilder, so it sits beside the details' own fields.
                                // simpleName is null for anonymous classes, which makes the !!
                                // above throw.
                                detailsBuilder.putString("className", simpleName)
                                // The runtime class of details is passed to the registry, not its
                                // declared type.
                                registry.serialize(details, details::class, detailsBuilder)
                                detailsContext.onValue(detailsNode)
                            }
                            principalBuilder.putString("name", principal.name)
                        }
                        principalContext.onValue(principalNode)
                        // The timestamp is put after principal, so within meta it follows method
                        // and principal.
                        metaBuilder.putNumber("timestamp", meta.timestamp.toTimestamp())
                    }
                    // This call is outside the let, so it runs and attaches metaNode even when
                    // n.meta is null.
                    metaContext.onValue(metaNode)
                    // Built the same way as the locations pair above, with fullId() strings in the
                    // new and old arrays.
                    n.teams?.let { teams ->
                        val teamsContext = builder.field("teams")
                        val teamsFactory = teamsContext.factory
                        val teamsNode = ObjectNode(teamsFactory)
                        val teamsBuilder = JsonBuilderContext(teamsNode, teamsFactory, teamsContext.mapper)
                        val teamsMapper = teamsBuilder.mapper
                        val teamsObject = teamsBuilder.node
                        val teamsBuilderFactory = teamsBuilder.factory
                        teams.`new`?.let { refs ->
                            val newNode = ArrayNode(teamsBuilderFactory)
                            teamsObject.set<JsonNode>("new", newNode)
                            val newContext = JsonArrayBuilderContext(newNode, teamsBuilderFactory, teamsMapper)
                            refs.forEach { newContext.addString(it.fullId()) }
                        }
                        teams.`old`?.let { refs ->
                            val oldNode = ArrayNode(teamsBuilderFactory)
                            teamsObject.set<JsonNode>("old", oldNode)
                            val oldContext = JsonArrayBuilderContext(oldNode, teamsBuilderFactory, teamsMapper)
                            refs.forEach { oldContext.addString(it.fullId()) }
                        }
                        teamsContext.onValue(teamsNode)
                    }
                    builder.putBoolean(n.deleted, "textChanged")
                    n.title?.let { title ->
                        val titleContext = builder.field("title")
                        val titleFactory = titleContext.factory
                        val titleNode = ObjectNode(titleFactory)
                        val titleBuilder = JsonBuilderContext(titleNode, titleFactory, titleContext.mapper)
                        title.`new`?.let { titleBuilder.putString("new", it) }
                        title.`old`?.let { titleBuilder.putString("old", it) }
                        titleContext.onValue(titleNode)
                    }
                    n.pinned?.let { pinned ->
                        val pinnedContext = builder.field("unpublished")
                        val pinnedFactory = pinnedContext.factory
                        val pinnedNode = ObjectNode(pinnedFactory)
                        val pinnedBuilder = JsonBuilderContext(pinnedNode, pinnedFactory, pinnedContext.mapper)
                        pinned.`new`?.let { pinnedBuilder.putBoolean(it, "new") }
                        pinned.`old`?.let { pinnedBuilder.putBoolean(it, "old") }
                        pinnedContext.onValue(pinnedNode)
                    }
                }

                "BlogsFilter" -> run {
                    val n = this as BlogsFilter
                    // Only the nullable article is written, so a null article leaves this object
                    // with no keys.
                    n.article?.let { builder.putString("ref", it.fullId()) }
                }

                "GoToEverythingItemArticleDetails" -> run {
                    val n = this as GoToEverythingItemArticleDetails
                    builder.putString("article", n.article.fullId())
                }

                "M2BlogItemContent" -> run {
                    // All four references are non-null and are written as fullId() strings;
                    // M2BlogItemPreview below does the same with a preview reference in place of
                    // content.
                    val n = this as M2BlogItemContent
                    builder.putString("article", n.article.fullId())
                    builder.putString("articleChannel", n.articleChannel.fullId())
                    builder.putString("articleContent", n.articleContent.fullId())
                    builder.putString("articleDetails", n.articleDetails.fullId())
                }

                "M2BlogItemPreview" -> run {
                    val n = this as M2BlogItemPreview
                    builder.putString("article", n.article.fullId())
                    builder.putString("articleChannel", n.articleChannel.fullId())
                    builder.putString("articleDetails", n.articleDetails.fullId())
                    builder.putString("articlePreview", n.articlePreview.fullId())
                }

                "M2ChannelContactArticle" -> run {
                    val n = this as M2ChannelContactArticle
                    builder.putString("article", n.article.fullId())
                    // notificationDefaults is always written, and it stays an empty object when
                    // n.notificationDefaults is null.
                    val defaultsContext = builder.field("notificationDefaults")
                    val defaultsFactory = defaultsContext.factory
                    val defaultsNode = ObjectNode(defaultsFactory)
                    val defaultsBuilder = JsonBuilderContext(defaultsNode, defaultsFactory, defaultsContext.mapper)
                    n.notificationDefaults?.let { v ->
                        val emailContext = defaultsBuilder.field("email")
                        // email and filter are each written through their field context as the
                        // string from their name property.
                        emailContext.addString(v.email.name)
                        val filterContext = defaultsBuilder.field("filter")
                        filterContext.addString(v.filter.name)
                        defaultsBuilder.putBoolean(v.push, "push")
                        // subscribed and threadsSubscribed are omitted when null, while push is
                        // always written once defaults exist.
                        v.subscribed?.let { s -> defaultsBuilder.putBoolean(s, "subscribed") }
                        v.threadsSubscribed?.let { s -> defaultsBuilder.putBoolean(s, "threadsSubscribed") }
                    }
                    defaultsContext.onValue(defaultsNode)
                    // Both flags are written as false for every M2ChannelContactArticle, whatever
                    // its property values.
                    builder.putBoolean(false, "canHavePinnedMessages")
                    builder.putBoolean(false, "canHaveThreads")
                }

                "UnfurlDetailsArticle" -> run {
                    val n = this as UnfurlDetailsArticle
                    builder.putString("article", n.article.fullId())
                    // Only article is required; channel, content and details are each omitted when
                    // null.
                    n.channel?.let { builder.putString("channel", it.fullId()) }
                    n.content?.let { builder.putString("content", it.fullId()) }
                    n.details?.let { builder.putString("details", it.fullId()) }
                }

                else -> throw IllegalArgumentException("type $name is not registered")
            }
        }
    }
}
