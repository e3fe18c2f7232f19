/*
 * Registers one JSON deserializer and one JSON serializer for twelve meeting-related API classes
 * with an ExtendableSerializationRegistry, keyed by simple class name. Both hooks are installed by
 * a single call to registerJvmSpecific and share one name list. A class added later needs its name
 * in that list and a branch in both when blocks, or it fails with IllegalArgumentException.
 * Reading dispatches on the type name to parse helpers, or builds the two menu-action contexts
 * inline. Writing casts the receiver to the named class and fills the builder's ObjectNode through
 * field slots, nested putObject blocks and ArrayNodes attached directly to the node.
 */
package circlet.meetings.api.impl

import circlet.client.api.MeetingOrganizer
import circlet.meetings.BlogEventMenuActionContext
import circlet.meetings.DTO_Meeting
import circlet.meetings.DTO_MeetingRSVP
import circlet.meetings.DTO_MeetingRoomRSVP
import circlet.meetings.MeetingMenuActionContext
import circlet.meetings.MeetingModWebhookEvent
import circlet.meetings.MeetingOccurrenceTime
import circlet.meetings.MeetingWithOccurrenceTime
import circlet.meetings.MeetingsCommonSubscriptionFilter
import circlet.meetings.MeetingsCommonSubscriptionFilterIn
import circlet.meetings.ParticipantsInConferenceRoom
import circlet.meetings.UnfurlDetailsMeeting
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toMillis
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.JsonValueBuilderContext
import runtime.json.asText2
import runtime.json.getElement

// Builds a fresh JSON object through [block] and hands the finished node to this value slot
private inline fun JsonValueBuilderContext.putObject(block: (JsonBuilderContext) -> Unit) {
    // The child context reuses the parent's nodeFactory and mapper, so nested writes produce nodes
    // built the same way as the rest of the tree.
    val node = ObjectNode(nodeFactory)
    block(JsonBuilderContext(node, nodeFactory, mapper))
    // The node reaches the consumer only after block returns, so the slot receives a fully
    // populated object; if block throws, nothing is attached to the slot.
    consumer.invoke(node)
}

/**
 * Keeps only the registry that registerJvmSpecific installs its hooks into; the class holds no
 * other state.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {
    /**
     * The registry has no hooks from this class for these names until this runs. Calling it
     * installs both directions at once, so reading and writing stay in step.
     */
    fun registerJvmSpecific() {
        // These simple names serve as registry keys and as the when labels in both lambdas.
        // Dispatch compares plain strings, so each spelling must match exactly in all three
        // places.
        val classes = listOf("BlogEventMenuActionContext", "DTO_Meeting", "DTO_MeetingRSVP", "DTO_MeetingRoomRSVP",
            "MeetingMenuActionContext", "MeetingModWebhookEvent", "MeetingOccurrenceTime", "MeetingWithOccurrenceTime",
            "MeetingsCommonSubscriptionFilter", "MeetingsCommonSubscriptionFilterIn", "ParticipantsInConferenceRoom",
            "UnfurlDetailsMeeting")

        // The lambda gets the parsed element, the type name and a context. Ten branches delegate
        // to parse helpers, and some of them pass the context on for nested values. The two
        // menu-action contexts are small enough to read inline.
        registry.registerDeserializers(classes) { element, type, context ->
            when(type) {
                "MeetingOccurrenceTime" -> parseMeetingOccurrenceTime(element)
                "UnfurlDetailsMeeting" -> parseUnfurlDetailsMeeting(element, context)
                "MeetingWithOccurrenceTime" -> parseMeetingWithOccurrenceTime(element)
                "ParticipantsInConferenceRoom" -> parseParticipantsInConferenceRoom(element)
                "MeetingModWebhookEvent" -> parseMeetingModWebhookEvent(element, context)
                "MeetingsCommonSubscriptionFilterIn" -> parseMeetingsCommonSubscriptionFilterIn(element, context)
                "MeetingsCommonSubscriptionFilter" -> parseMeetingsCommonSubscriptionFilter(element, context)
                "DTO_Meeting" -> parseDtoMeeting(element, context)
                "DTO_MeetingRSVP" -> parseDtoMeetingRsvp(element, context)
                "MeetingMenuActionContext" -> {
                    // The element must be a JsonObject that has a meetingId member; otherwise the
                    // cast or the !! throws instead of returning a partial object. The value is
                    // turned into text with asText2 before construction.
                    val meetingId = (getElement("meetingId", element as JsonObject)!! as JsonValue).asText2()
                    MeetingMenuActionContext(meetingId)
                }
                "BlogEventMenuActionContext" -> {
                    // Uses the same pattern with the blogEventId key. The serializer below writes
                    // eventId under that same key, so the two directions agree on the wire name.
                    val blogEventId = (getElement("blogEventId", element as JsonObject)!! as JsonValue).asText2()
                    BlogEventMenuActionContext(blogEventId)
                }
                "DTO_MeetingRoomRSVP" -> parseDtoMeetingRoomRsvp(element, context)
                else -> throw IllegalArgumentException("type $type is not registered")
            }
        }

        // The object being written is the lambda's receiver (this), so each branch casts this to
        // the class named by ownSerializerClass. If the name and the runtime type disagree, the
        // cast throws ClassCastException before anything is written.
        registry.registerSerializerAll(classes) { jsonBuilderContext, ownSerializerClass, context ->
            ownSerializerClass.let { name ->
                val baseFactory = jsonBuilderContext.nodeFactory
                // sink is the ObjectNode being filled. Arrays are attached to it directly with
                // replace rather than through a field slot, and replace overwrites any earlier
                // value under the same key.
                val sink = jsonBuilderContext.node
                val mapper = jsonBuilderContext.mapper
                when (name) {
                    "DTO_Meeting" -> {
                        (this as DTO_Meeting).apply {
                            jsonBuilderContext.putBoolean(allDay, "archived")
                            jsonBuilderContext.putString("arenaId", arenaId)
                            // The slot is taken even when busyStatus is null, and only a non-null
                            // status is written into it. The enum is written as its constant name,
                            // so a constant named X appears as the string "X".
                            val busyStatusContext = jsonBuilderContext.field("busyStatus")
                            busyStatus?.let { busyStatusContext.addString(it.name) }
                            // References are written as their fullId string rather than as nested
                            // objects. A null reference leaves the key out of the output entirely.
                            calendar?.let { jsonBuilderContext.putString("calendar", it.fullId) }
                            jsonBuilderContext.putBoolean(cancelled, "canDelete")
                            jsonBuilderContext.putBoolean(notifiable, "canJoin")
                            reminderEnabled?.let { jsonBuilderContext.putBoolean(it, "canLeaveOrRsvp") }
                            jsonBuilderContext.putBoolean(online, "canModify")
                            channel?.let { jsonBuilderContext.putString("channelRef", it.fullId)}
                            // The nested object is filled by the conference-data helper, which
                            // also gets the serialization context for any values it delegates.
                            conferenceData?.let { data ->
                                jsonBuilderContext.field("conferenceData").putObject { serializeEventConferenceData(data, it, context) }
                            }
                            description?.let { jsonBuilderContext.putString("description", it) }
                            jsonBuilderContext.putNumber("etag", sequence)
                            // The array is attached to sink before it is filled. ArrayNode is
                            // mutable, so elements added afterwards still appear in the output. A
                            // null attachments list omits the key, while an empty list produces
                            // [].
                            attachments?.let { attachments ->
                                val array = ArrayNode(baseFactory)
                                sink.replace("eventAttachments", array)
                                val arrayContext = JsonArrayBuilderContext(array, baseFactory, mapper)
                                for (attachment in attachments) {
                                    serializeMeetingAttachment(attachment, arrayContext.addObject(), context)
                                }
                            }
                            // Unlike attachments, this array is always written, so no external
                            // participants still yields "externalParticipants": [].
                            val externalParticipantsArray = ArrayNode(baseFactory)
                            sink.replace("externalParticipants", externalParticipantsArray)
                            val externalParticipantsContext = JsonArrayBuilderContext(externalParticipantsArray, baseFactory, mapper)
                            for (externalParticipant in externalParticipants) {
                                externalParticipantsContext.add(externalParticipant)
                            }
                            // externalId and sourceName are always written inside the nested
                            // object. The other three members are omitted when null, so a source
                            // with only the required values gives a two-key object.
                            externalSource?.let { source ->
                                jsonBuilderContext.field("externalSource").putObject { sourceContext ->
                                    sourceContext.putString("externalId", source.externalId)
                                    source.externalTimestamp?.let { sourceContext.putNumber("externalTimestamp", it) }
                                    source.sourceHash?.let { sourceContext.putString("sourceHash", it) }
                                    source.sourceLink?.let { sourceContext.putString("sourceLink", it) }
                                    sourceContext.putString("sourceName", source.sourceName)
                                }
                            }
                            externalId?.let { jsonBuilderContext.putString("googleEventId", it) }
                            title?.let { jsonBuilderContext.putString("googleMeetLink", it) }
                            jsonBuilderContext.putString("id", id)
                            joiningPreference?.let { serializeMeetingJoiningPreference(it, jsonBuilderContext.field("joiningPreference"), context) }
                            location?.let { jsonBuilderContext.putString("linkToExternalSource", it) }

                            // Each location is written as its fullId, so two locations produce a
                            // two-string array. An empty list still emits [].
                            val locationsArray = ArrayNode(baseFactory)
                            sink.replace("locations", locationsArray)
                            val locationsArrayContext = JsonArrayBuilderContext(locationsArray, baseFactory, mapper)
                            for (locations in locations) {
                                locationsArrayContext.add(locations.fullId)
                            }

                            // The slot is taken up front, and the preference helper fills it only
                            // when a preference exists.
                            val modificationPreferenceContext = jsonBuilderContext.field("modificationPreference")
                            modificationPreference?.let { serializeMeetingModificationPreference(it, modificationPreferenceContext, context) }
                            // putObject always creates and attaches the object. A null
                            // occurrenceRule therefore yields an empty {} under occurrenceRule
                            // rather than a missing key.
                            jsonBuilderContext.field("occurrenceRule").putObject { occurrenceRuleContext ->
                                occurrenceRule?.let { serializeCalendarEventSpec(it, occurrenceRuleContext, context) }
                            }
                            // className holds the Kotlin simple name of the runtime subtype, so a
                            // MeetingOrganizer.User writes "User" followed by profileRef. A
                            // HiddenUser writes only className, and an Application with a null app
                            // does the same. A reader can use className to pick the subtype.
                            organizer?.let { organizer ->
                                jsonBuilderContext.field("organizer").putObject { organizerContext ->
                                    organizerContext.putString("className", organizer::class.simpleName!!)
                                    when (organizer) {
                                        is MeetingOrganizer.User -> organizerContext.putString("profileRef", organizer.profileRef.fullId)
                                        is MeetingOrganizer.Application -> organizer.app?.let { organizerContext.putString("applicationRef", it.fullId) }
                                        is MeetingOrganizer.HiddenUser -> Unit
                                        is MeetingOrganizer.ExternalUser -> organizerContext.putString("email", organizer.name)
                                    }
                                }
                            }
                            // Like busyStatus, the slot is always taken and receives the enum
                            // constant name only when origin is non-null.
                            jsonBuilderContext.field("origin").let { originContext ->
                                origin?.let { originContext.addString(it.name) }
                            }
                            jsonBuilderContext.putBoolean(recurring, "privateDataSubstituted")
                            // Profiles are written by fullId. The loop variable shadows the list
                            // name, which is harmless because the iterator is taken before the
                            // shadow begins.
                            val profilesArray = ArrayNode(baseFactory)
                            sink.replace("profiles", profilesArray)
                            val profilesArrayContext = JsonArrayBuilderContext(profilesArray, baseFactory, mapper)
                            for (profiles in profiles) {
                                profilesArrayContext.add(profiles.fullId)
                            }
                            occurrenceRuleId?.let { jsonBuilderContext.putString("recurrentParentId", it) }

                            // summary is written unconditionally, so it is always present in the
                            // output, unlike the optional string fields around it.
                            jsonBuilderContext.putString("summary", summary)
                            val teamsArray = ArrayNode(baseFactory)
                            sink.replace("teams", teamsArray)
                            val teamsArrayContext = JsonArrayBuilderContext(teamsArray, baseFactory, mapper)
                            for (teams in teams) {
                                teamsArrayContext.add(teams.fullId)
                            }
                            // The visibility slot is taken before the null check; the helper
                            // writes into it only for a non-null visibility.
                            val visibilityContext = jsonBuilderContext.field("visibility")
                            visibility?.let {
                                serializeMeetingVisibility(it, visibilityContext, context)
                            }
                        }
                    }
                    "DTO_MeetingRSVP" -> {
                        (this as DTO_MeetingRSVP).apply {
                            jsonBuilderContext.putBoolean(notified,"archived")
                            jsonBuilderContext.putString("arenaId",arenaId)
                            jsonBuilderContext.putString("id",id)
                            // meeting and member are required references written as fullId. status
                            // is optional and goes through the shared participation-status helper,
                            // which the room RSVP branch below also uses.
                            jsonBuilderContext.putString("meeting",meeting.fullId)
                            jsonBuilderContext.putString("member", member.fullId)
                            val memberContext = jsonBuilderContext.field("status")
                            status?.let{serializeEventParticipationStatus(it,memberContext,context)}
                        }
                    }
                    "MeetingWithOccurrenceTime" -> {
                        (this as MeetingWithOccurrenceTime).apply {
                            // occurrenceTime is always emitted as an object. When the value is
                            // null it stays {}, because putObject runs regardless of the inner
                            // let.
                            jsonBuilderContext.putString("meetingId",meetingId)
                            jsonBuilderContext.field("occurrenceTime").putObject { occurrenceTimeClassContext ->
                                occurrenceTime?.let { occurrenceTime ->
                                    serializeMeetingOccurrenceTime(occurrenceTime, occurrenceTimeClassContext, context)
                                }
                            }
                        }
                    }

                    "MeetingOccurrenceTime" -> (this as MeetingOccurrenceTime).apply {
                        // The value is written into the current object, not into a nested field.
                        // Its members therefore sit at the top level, the same shape the helper
                        // produces when nested under MeetingWithOccurrenceTime.
                        val valueContext = jsonBuilderContext
                        serializeMeetingOccurrenceTime(this,valueContext,context)
                    }
                    "ParticipantsInConferenceRoom" -> {
                        (this as ParticipantsInConferenceRoom).apply {
                            // Elements are added as they are, with no fullId conversion, unlike
                            // the reference lists in the DTO_Meeting branch. An empty list
                            // produces [].
                            val profilesArray = ArrayNode(baseFactory)
                            sink.replace("profiles", profilesArray)
                            val profilesArrayContext = JsonArrayBuilderContext(profilesArray, baseFactory, mapper)
                            for(profiles in profiles){
                                profilesArrayContext.add(profiles)
                            }
                            jsonBuilderContext.putString("roomId",roomId)
                        }
                    }
                    "UnfurlDetailsMeeting" -> {
                        (this as UnfurlDetailsMeeting).apply {
                            // Inside this apply block, this is the Boolean itself. The key is
                            // written only when compact is non-null.
                            compact?.apply{jsonBuilderContext.putBoolean(this,"compact")}
                            jsonBuilderContext.putString("meeting",meeting.fullId)
                        }
                    }
                    "MeetingModWebhookEvent" -> {
                        (this as MeetingModWebhookEvent).apply {
                            // meeting is written by fullId. The meta object is always created, so
                            // a null meta gives "meta": {}.
                            jsonBuilderContext.putString("meeting", meeting.fullId)
                            val meetingContext = jsonBuilderContext.field("meta")
                            meetingContext.putObject { metaContext ->
                                meta?.apply {
                                    metaContext.putString("method",method)
                                    // The principal object is always created inside meta, so a
                                    // null principal produces "principal": {} rather than omitting
                                    // the key.
                                    metaContext.field("principal").putObject { principalContext ->
                                        principal?.apply{
                                            details?.apply {
                                                // details goes under a className tag plus the fields
                                                // written by context.serialize for its runtime
                                                // class. The tag lets a reader choose the concrete
                                                // class when reading back.
                                                val detailsContext = principalContext.field("details")
                                                detailsContext.putObject { detailsObjectContext ->
                                                    detailsObjectContext.putString("className", this::class.simpleName!!)
                                                    context.serialize(this, this::class, detailsObjectContext)
                                                }
                                            }
                                            // Here this is the principal again, because the
                                            // details apply block has closed; the principal's name
                                            // is written after details.
                                            principalContext.putString("name", this.name)
                                        }
                                    }
                                    // timestamp belongs to meta, the enclosing apply receiver, and
                                    // is converted with toMillis so the JSON carries a plain
                                    // number.
                                    metaContext.putNumber("timestamp", toMillis(timestamp))
                                }
                            }
                        }
                    }
                    "BlogEventMenuActionContext" -> {
                        (this as BlogEventMenuActionContext).apply {
                            // The value comes from eventId but is written under blogEventId, the
                            // key the deserializer above reads.
                            jsonBuilderContext.putString("blogEventId",eventId)
                        }
                    }
                    "DTO_MeetingRoomRSVP" -> {
                        (this as DTO_MeetingRoomRSVP).apply {
                            jsonBuilderContext.putBoolean(notified, "archived")
                            jsonBuilderContext.putString("arenaId", arenaId)
                            jsonBuilderContext.putString("id", id)
                            jsonBuilderContext.putString("meeting", meeting.fullId)
                            jsonBuilderContext.putString("room", room.fullId)
                            // This mirrors the member RSVP branch, with the room reference in
                            // place of the member. status is written only when non-null.
                            val roomContext = jsonBuilderContext.field("status")
                            status?.let{serializeEventParticipationStatus(it,roomContext,context)}
                        }
                    }
                    "MeetingMenuActionContext" -> {
                        (this as MeetingMenuActionContext).apply {
                            // The single key matches the one the inline deserializer reads, so the
                            // value survives a write and a read.
                            jsonBuilderContext.putString("meetingId", meetingId)
                        }
                    }
                    "MeetingsCommonSubscriptionFilterIn" -> {
                        (this as MeetingsCommonSubscriptionFilterIn).apply{
                            // Each of the four lists is optional. A null list omits its key, while
                            // an empty list writes []. Elements are added as they are, with no
                            // fullId conversion.
                            locationIds?.let {
                                 val locationsArray = ArrayNode(baseFactory)
                                 sink.replace("locations", locationsArray)
                                 val locationsArrayContext = JsonArrayBuilderContext(locationsArray, baseFactory, mapper)
                                for(listOfLocation in it){
                                    locationsArrayContext.add(listOfLocation)
                                }
                            }
                            memberProfileIds?.let {
                                val organizersArray = ArrayNode(baseFactory)
                                sink.replace("organizers", organizersArray)
                                val organizersArrayContext = JsonArrayBuilderContext(organizersArray, baseFactory, mapper)
                                for(listOfMemberProfileIds in it) {
                                    organizersArrayContext.add(listOfMemberProfileIds)
                                }
                            }
                            organizerProfileIds?.let {
                                val participantsArray = ArrayNode(baseFactory)
                                sink.replace("participants", participantsArray)
                                val participantsArrayContext = JsonArrayBuilderContext(participantsArray, baseFactory, mapper)
                                for(listOfOrganizerProfileIds in it) {
                                    participantsArrayContext.add(listOfOrganizerProfileIds)
                                }
                            }
                            teamIds?.let {
                                val teamsArray = ArrayNode(baseFactory)
                                sink.replace("teams", teamsArray)
                                val teamsArrayContext = JsonArrayBuilderContext(teamsArray, baseFactory, mapper)
                                for(listOfTeamIds in it){
                                    teamsArrayContext.add(listOfTeamIds)
                                }
                            }
                        }
                    }
                    "MeetingsCommonSubscriptionFilter" -> {
                        (this as MeetingsCommonSubscriptionFilter).apply{
                           // This uses the same four keys as the In variant, but elements are
                           // references written by fullId. Both filter classes therefore produce
                           // arrays of id strings under the same names.
                           locations?.let {
                                val locationsArray = ArrayNode(baseFactory)
                                sink.replace("locations", locationsArray)
                                val locationsArrayContext = JsonArrayBuilderContext(locationsArray, baseFactory, mapper)
                                for(listOfLocations in it){
                                    locationsArrayContext.add(listOfLocations.fullId)
                                }
                            }
                            memberProfiles?.let {
                                val organizersArray = ArrayNode(baseFactory)
                                sink.replace("organizers", organizersArray)
                                val organizersArrayContext = JsonArrayBuilderContext(organizersArray, baseFactory, mapper)
                                for(listOfMemberProfiles in it) {
                                    organizersArrayContext.add(listOfMemberProfiles.fullId)
                                }
                            }
                            organizerProfiles?.let {
                                val participantsArray = ArrayNode(baseFactory)
                                sink.replace("participants", participantsArray)
                                val participantsArrayContext = JsonArrayBuilderContext(participantsArray, baseFactory, mapper)
                                for(listOfOrganizerProfiles in it) {
                                    participantsArrayContext.add(listOfOrganizerProfiles.fullId)
                                }
                            }
                            teams?.let {
                                val teamsArray = ArrayNode(baseFactory)
                                sink.replace("teams", teamsArray)
                                val teamsArrayContext = JsonArrayBuilderContext(teamsArray, baseFactory, mapper)
                                for(listOfTeams in it){
                                    teamsArrayContext.add(listOfTeams.fullId)
                                }
                            }
                        }
                    }
                    else -> throw IllegalArgumentException("type $name is not registered")
                }
            }
        }
    }
}
