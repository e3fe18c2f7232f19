/*
 * Reads blog API records from JSON through small helpers, and writes BlogCalendarEvent in the
 * other direction. A required key is read with !!, so a missing one throws NullPointerException;
 * an optional key yields null. References are resolved by parseRef with the CallContext and a
 * record class name, which is why every reader that builds a Ref is suspend. The readers that
 * build no refs ignore context and are not suspend.
 */
package circlet.blogs.api.impl

import circlet.blogs.api.ArticleHitDetails
import circlet.blogs.api.BlogCalendarEvent
import circlet.blogs.api.BlogCommonSubscriptionFilter
import circlet.blogs.api.BlogCommonSubscriptionFilterIn
import circlet.blogs.api.BlogPublicationDetails
import circlet.blogs.api.BlogPublicationDetailsIn
import circlet.blogs.api.BlogWebhookEvent
import circlet.blogs.api.BlogsFilter
import circlet.blogs.api.CalendarEvent
import circlet.blogs.api.CalendarEventIn
import circlet.blogs.api.GoToEverythingItemArticleDetails
import circlet.blogs.api.M2BlogItemContent
import circlet.blogs.api.M2BlogItemPreview
import circlet.blogs.api.M2ChannelContactArticle
import circlet.blogs.api.UnfurlDetailsArticle
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.KMetaMod
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.NotificationFilter
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.serializeKDateTime
import circlet.platform.api.ARecord
import circlet.platform.api.ATimeZone
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.parseKDateTime
import circlet.platform.api.toKotlinXDateTime
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.elements
import runtime.json.getElement

// Readers of the blog API classes. Each reads the keys that ApiClassesDeserializer's writer puts
// out for the same class, so a written value reads back unchanged.

private fun stringOrNull(key: String, json: JsonElement): String? = getElement(key, json)?.asText2()

/**
 * An absent element gives null and an empty array gives an empty list; an element that is not an
 * array fails the cast with ClassCastException.
 */
private fun strings(json: JsonElement?): List<String>? = (json as JsonArray?)?.elements()?.map { it.asText2() }

/**
 * The key is required: a missing key throws at !! before parseRef runs.
 */
private suspend fun <T : ARecord> ref(key: String, json: JsonElement, context: CallContext, className: String): Ref<T> =
    parseRef(getElement(key, json)!!, context, className)

/**
 * A missing key gives null; a present key is resolved like a required one.
 */
private suspend fun <T : ARecord> refOrNull(key: String, json: JsonElement, context: CallContext, className: String): Ref<T>? =
    getElement(key, json)?.let { parseRef<T>(it, context, className) }

/**
 * Same array rule as strings; the elements are resolved one after another, in array order.
 */
private suspend fun <T : ARecord> refs(json: JsonElement?, context: CallContext, className: String): List<Ref<T>>? =
    (json as JsonArray?)?.elements()?.map { parseRef<T>(it, context, className) }

/**
 * Only the id is read. A missing timezone object gives null, but an object without an id throws.
 */
private fun timezone(json: JsonElement): ATimeZone? = getElement("timezone", json)?.let { ATimeZone(getElement("id", it)!!.asText2()) }

/**
 * Written as the event of a publication is: each field only when it is set.
 */
internal fun putBlogCalendarEvent(value: BlogCalendarEvent, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // A null field writes no key at all rather than a JSON null, and mapBlogCalendarEvent reads an
    // absent key back as null.
    value.allDay?.let { builder.putBoolean(it, "allDay") }
    // Dates become nested objects through serializeKDateTime, and mapBlogCalendarEvent reads them
    // with parseKDateTime.
    value.ends?.let { ends -> builder.putObject("ends") { serializeKDateTime(ends, this, registry) } }
    // An empty list is still written, as an empty array.
    value.rooms?.let { rooms -> builder.putArray("rooms") { rooms.forEach { addString(it) } } }
    value.starts?.let { starts -> builder.putObject("starts") { serializeKDateTime(starts, this, registry) } }
    // Only the id is written, which is the one key that timezone() reads back.
    value.timezone?.let { timezone -> builder.putObject("timezone") { putString("id", timezone.id) } }
}

/**
 * Both keys are required; subscore must be readable as a Long.
 */
suspend fun mapArticleHitDetails(json: JsonElement, context: CallContext): ArticleHitDetails =
    ArticleHitDetails(ref("ref", json, context, "ArticleRecord"), getElement("subscore", json)!!.asLong())

/**
 * Every field is optional and no ref is built, so context goes unused.
 */
@Suppress("UNUSED_PARAMETER")
fun mapBlogCalendarEvent(json: JsonElement, context: CallContext): BlogCalendarEvent = BlogCalendarEvent(
    starts = getElement("starts", json)?.let { parseKDateTime(it) },
    ends = getElement("ends", json)?.let { parseKDateTime(it) },
    timezone = timezone(json),
    rooms = strings(getElement("rooms", json)),
    allDay = getElement("allDay", json)?.asBoolean()
)

/**
 * All three lists are required: a missing key makes refs return null and !! throws, while an empty
 * array gives an empty list.
 */
suspend fun mapBlogCommonSubscriptionFilter(json: JsonElement, context: CallContext): BlogCommonSubscriptionFilter =
    BlogCommonSubscriptionFilter(
        teams = refs<TD_Team>(getElement("teams", json), context, "TD_Team")!!,
        locations = refs<TD_Location>(getElement("locations", json), context, "TD_Location")!!,
        authors = refs<TD_MemberProfile>(getElement("authors", json), context, "TD_MemberProfile")!!
    )

/**
 * Same shape as the filter above, but it keeps raw string ids instead of resolving refs.
 */
@Suppress("UNUSED_PARAMETER")
fun mapBlogCommonSubscriptionFilterIn(json: JsonElement, context: CallContext): BlogCommonSubscriptionFilterIn =
    BlogCommonSubscriptionFilterIn(
        teams = strings(getElement("teams", json))!!,
        locations = strings(getElement("locations", json))!!,
        authors = strings(getElement("authors", json))!!
    )

/**
 * The single team and location come from "teamId" and "locationId" and the lists from "teams" and
 * "locations"; all are optional. Inside the event, rooms are resolved as TD_Location refs, unlike
 * the plain strings in BlogCalendarEvent.
 */
suspend fun mapBlogPublicationDetails(json: JsonElement, context: CallContext): BlogPublicationDetails = BlogPublicationDetails(
    team = refOrNull("teamId", json, context, "TD_Team"),
    teams = refs(getElement("teams", json), context, "TD_Team"),
    location = refOrNull("locationId", json, context, "TD_Location"),
    locations = refs(getElement("locations", json), context, "TD_Location"),
    event = getElement("event", json)?.let { event ->
        CalendarEvent(
            calendarEvent = getElement("calendarEvent", event)?.asBoolean(),
            starts = getElement("starts", event)?.let { parseKDateTime(it) },
            ends = getElement("ends", event)?.let { parseKDateTime(it) },
            timezone = timezone(event),
            rooms = refs(getElement("rooms", event), context, "TD_Location"),
            allDay = getElement("allDay", event)?.asBoolean()
        )
    },
    article = refOrNull("article", json, context, "ArticleRecord")
)

/**
 * Input variant of the reader above: teams, locations, event rooms and article stay plain strings,
 * and nothing is resolved.
 */
@Suppress("UNUSED_PARAMETER")
fun mapBlogPublicationDetailsIn(json: JsonElement, context: CallContext): BlogPublicationDetailsIn = BlogPublicationDetailsIn(
    teams = strings(getElement("teams", json)),
    locations = strings(getElement("locations", json)),
    event = getElement("event", json)?.let { event ->
        CalendarEventIn(
            calendarEvent = getElement("calendarEvent", event)?.asBoolean(),
            starts = getElement("starts", event)?.let { parseKDateTime(it) },
            ends = getElement("ends", event)?.let { parseKDateTime(it) },
            timezone = timezone(event),
            rooms = strings(getElement("rooms", event)),
            allDay = getElement("allDay", event)?.asBoolean()
        )
    },
    article = stringOrNull("article", json)
)

// A modification is an object with its "old" and "new" values, each left out when absent.
private inline fun <T> mod(key: String, json: JsonElement, value: (JsonElement) -> T): KMod<T>? =
    getElement(key, json)?.let { mod -> KMod(getElement("old", mod)?.let(value), getElement("new", mod)?.let(value)) }

/**
 * Builds a change record in which most fields are KMod pairs of old and new values; a field whose
 * key is absent stays null.
 */
suspend fun mapBlogWebhookEvent(json: JsonElement, context: CallContext): BlogWebhookEvent {
    // meta is required, and so are its principal, timestamp and method keys.
    val meta = getElement("meta", json)!!
    // Each side is an optional ref, so an object holding neither gives KMod(null, null).
    val author = getElement("author", json)?.let { mod ->
        KMod<Ref<TD_MemberProfile>?>(refOrNull("old", mod, context, "TD_MemberProfile"), refOrNull("new", mod, context, "TD_MemberProfile"))
    }
    // Each side is a list of refs; a missing side is null, an empty array an empty list.
    val teams = getElement("teams", json)?.let { mod ->
        KMod(refs<TD_Team>(getElement("old", mod), context, "TD_Team"), refs<TD_Team>(getElement("new", mod), context, "TD_Team"))
    }
    val locations = getElement("locations", json)?.let { mod ->
        KMod(refs<TD_Location>(getElement("old", mod), context, "TD_Location"), refs<TD_Location>(getElement("new", mod), context, "TD_Location"))
    }
    // The timestamp is a Long turned into a date by toKotlinXDateTime. Apart from meta, only
    // article and the boolean under "textChanged" are required.
    return BlogWebhookEvent(
        meta = KMetaMod(
            principal = context.registry.deserialize<CPrincipal>(getElement("principal", meta)!!.asObject(), context, "CPrincipal")!!,
            timestamp = getElement("timestamp", meta)!!.asLong().toKotlinXDateTime(),
            method = getElement("method", meta)!!.asText2()
        ),
        article = ref("article", json, context, "ArticleRecord"),
        description = stringOrNull("action", json),
        author = author,
        created = mod("created", json) { it.asLong().toKotlinXDateTime() },
        title = mod("title", json) { it.asText2() },
        deleted = getElement("textChanged", json)!!.asBoolean(),
        pinned = mod("unpublished", json) { it.asBoolean() },
        teams = teams,
        locations = locations,
        order = mod("externalEntityInfo", json) { it.asLong() }
    )
}

/**
 * The filter ref is optional; without the key the filter holds null.
 */
suspend fun mapBlogsFilter(json: JsonElement, context: CallContext): BlogsFilter =
    BlogsFilter(refOrNull("ref", json, context, "ArticleRecord"))

/**
 * The article ref is required.
 */
suspend fun mapGoToEverythingItemArticleDetails(json: JsonElement, context: CallContext): GoToEverythingItemArticleDetails =
    GoToEverythingItemArticleDetails(ref("article", json, context, "ArticleRecord"))

/**
 * All four refs are required, and each is resolved against its own record class.
 */
suspend fun mapM2BlogItemContent(json: JsonElement, context: CallContext): M2BlogItemContent = M2BlogItemContent(
    article = ref("article", json, context, "ArticleRecord"),
    articleContent = ref("articleContent", json, context, "ArticleContentRecord"),
    articleDetails = ref("articleDetails", json, context, "ArticleDetailsRecord"),
    articleChannel = ref("articleChannel", json, context, "ArticleChannelRecord")
)

/**
 * Same shape as the content reader, with a preview ref in place of the content ref.
 */
suspend fun mapM2BlogItemPreview(json: JsonElement, context: CallContext): M2BlogItemPreview = M2BlogItemPreview(
    article = ref("article", json, context, "ArticleRecord"),
    articlePreview = ref("articlePreview", json, context, "ArticlePreviewRecord"),
    articleDetails = ref("articleDetails", json, context, "ArticleDetailsRecord"),
    articleChannel = ref("articleChannel", json, context, "ArticleChannelRecord")
)

/**
 * The article and the notificationDefaults object are both required.
 */
suspend fun mapM2ChannelContactArticle(json: JsonElement, context: CallContext): M2ChannelContactArticle {
    // Inside defaults, email, filter and push are required; subscribed and threadsSubscribed may
    // be absent.
    val defaults = getElement("notificationDefaults", json)!!
    // valueOf throws IllegalArgumentException for a name that is not one of the enum's constants.
    return M2ChannelContactArticle(
        article = ref("article", json, context, "ArticleRecord"),
        notificationDefaults = ChannelSpecificDefaults(
            email = M2EmailNotificationType.valueOf(getElement("email", defaults)!!.asText2()),
            filter = NotificationFilter.valueOf(getElement("filter", defaults)!!.asText2()),
            subscribed = getElement("subscribed", defaults)?.asBoolean(),
            threadsSubscribed = getElement("threadsSubscribed", defaults)?.asBoolean(),
            push = getElement("push", defaults)!!.asBoolean()
        )
    )
}

/**
 * Only article is required; content, channel and details are null when their keys are absent.
 */
suspend fun mapUnfurlDetailsArticle(json: JsonElement, context: CallContext): UnfurlDetailsArticle = UnfurlDetailsArticle(
    article = ref("article", json, context, "ArticleRecord"),
    content = refOrNull("content", json, context, "ArticleContentRecord"),
    channel = refOrNull("channel", json, context, "ArticleChannelRecord"),
    details = refOrNull("details", json, context, "ArticleDetailsRecord")
)
