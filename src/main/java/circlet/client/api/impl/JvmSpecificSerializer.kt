/*
 * Writes one value into a JSON object that is being built, and picks how to write it by a string
 * discriminator that names the value's type. The single object implements Function4, so it is
 * called like a function with the value, the builder context for the target object node, the
 * discriminator and the serialization registry, and it returns nothing. Most discriminators pass
 * the cast value to a per-type serialize function, while a few records are written field by field
 * inline. Inline nested objects always follow one order: open a field handle, create an object
 * node, wrap it in a builder context, fill it, then sink it into the field. Arrays are created
 * under the root node and filled through a JsonArrayBuilderContext.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectPermissionContext
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.ProjectTeamRecord
import circlet.client.api.ProjectTeamRole
import circlet.client.api.PublicHolidayRecord
import circlet.client.api.QRCode
import circlet.client.api.RtTextDocumentContent
import circlet.client.api.SM2NotificationType
import circlet.client.api.SNotificationFilter
import circlet.client.api.SkinToneSettingDTO
import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TextDocumentBodyInfo
import circlet.client.api.TextDocumentBodyResetIn
import circlet.client.api.TodoDueTimeNotificationEvent
import circlet.client.api.TodoItemContentText
import circlet.client.api.TodoListRecord
import circlet.client.api.ToggleableOrderableStateRecord
import circlet.client.api.TutorialModification
import circlet.client.api.UnfurlAttachment
import circlet.client.api.UnfurlDetailsChatLink
import circlet.client.api.UnfurlDetailsDateTime
import circlet.platform.api.formatDate
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toIsoDateString
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

/**
 * Holds no fields of its own. Everything a call produces goes into the context passed to it, so a
 * call's output depends only on its arguments.
 */
object JvmSpecificSerializer : Function4<Any, JsonBuilderContext, String, ExtendableSerializationRegistry, Unit> {
    /**
     * Writes into context in place by adding keys to the object node behind it. The registry is
     * passed on to nested serialize calls. For example, discriminator "QRCode" with a width of 200
     * puts "base64Bitmap" and "width": 200 on that node.
     */
    override fun invoke(value: Any, context: JsonBuilderContext, discriminator: String, serializers: ExtendableSerializationRegistry) {
        // The mapper, root node and factory are read once here. Array branches attach their arrays
        // directly to this root, so those arrays become keys of the object being written, not of
        // any nested object.
        val __mapper = context.mapper
        val __root = context.node
        val __factory = context.factory
        // Branches match the discriminator string exactly, and an unknown one reaches else and
        // throws IllegalArgumentException naming it. Inline branches wrap each step in run blocks,
        // so each nested `val value` shadows the outer one only inside that block. Inside a null
        // check, `value` therefore means the property just read, not the record.
        when (discriminator) {
            "ProjectMembersRecord" -> { serializeProjectMembersRecord(value.cast(), context, serializers) }
            "PublicHolidayCalendarRecord" -> { serializePublicHolidayCalendarRecord(value.cast(), context, serializers) }
            "TeamMembershipIdentifier" -> { serializeTeamMembershipIdentifier(value.cast(), context, serializers) }
            "TeamRights" -> { serializeTeamRights(value.cast(), context, serializers) }
            "TD_Language" -> { serializeTD_Language(value.cast(), context, serializers) }
            "TextDocumentBodyUpdateIn" -> { serializeTextDocumentBodyUpdateIn(value.cast(), context, serializers) }
            "ProjectReposRecord" -> { run {
                    // Writes the record's top-level keys, then turns its repos into an array of
                    // objects under "repos".
                    val value = value.cast<ProjectReposRecord>()
                    // "archived" is written as a constant false, whatever the record holds.
                    run { context.putBoolean("archived", false) }
                    run { context.putString("arenaId", value.arenaId) }
                    run {
                        // writes the "id" field and creates the array for the repositories
                        val e0 = JsonRequestWrapper.createArrayNodeWithFieldAndFactory(context, "id", value.id, __factory, __factory)
                        // The array is attached under "repos" on the root before any element
                        // exists, and e1 then appends into that same array node.
                        __root.replace("repos", e0)
                        // e1 appends into e0, so an empty repos list leaves an empty array under
                        // "repos".
                        val e1 = JsonArrayBuilderContext(e0, __factory, __mapper)
                        // Every repo in the list becomes one object element, written in list
                        // order.
                        for (e2 in value.repos) {
                            e1.apply {
                                // Inside this loop `v` is the current repo. The nested
                                // lastActivity loop below declares its own `v`, which shadows this
                                // one there.
                                val v = e2
                                // addValue opens the element's slot. The element's object node is
                                // filled through e5 and attached only by e3.sink at the end of the
                                // element.
                                val e3 = addValue()
                                val e4 = CommonHelpers.newObjectNode(e3.factory, e3.factory)
                                val e5 = JsonBuilderContext(e4, e3.factory, e3.mapper)
                                e5.apply {
                                    run {
                                        // Optional fields are written only when non-null, so a
                                        // repo with a null branch has no "defaultBranch" key at
                                        // all rather than a null value.
                                        val value = v.branch
                                        if (value != null) {
                                            run {
                                                // The branch becomes a nested object with "head" and
                                                // "ref", built in e8 and placed under
                                                // "defaultBranch" by the sink below.
                                                val e7 = e5.field("defaultBranch")
                                                val e8 = CommonHelpers.newObjectNode(e7.nodeFactory, e7.nodeFactory)
                                                val e9 = JsonBuilderContext(e8, e7.nodeFactory, e7.mapper)
                                                e9.apply {
                                                    run {
                                                        run { e9.putString("head", value.head) }
                                                        run { e9.putString("ref", value.ref) }
                                                    }
                                                }
                                                // Sink attaches the completed object node e8 under
                                                // the field opened as e7.
                                                e7.sink(e8)
                                            }
                                        }
                                    }
                                    // description and name are written for every repo, with no
                                    // null check.
                                    run { e5.putString("description", v.description) }
                                    run {
                                        val value = v.externalId
                                        if (value != null) {
                                            run { e5.putString("id", value) }
                                        }
                                    }
                                    run {
                                        val value = v.hostUrl
                                        if (value != null) {
                                            run { e5.putString("initProgress", value) }
                                        }
                                    }
                                    run {
                                        // createdAt is a date-time written as a nested object by
                                        // serializeKDateTime, which fills the fresh context e15.
                                        // The key appears only when createdAt is non-null.
                                        val value = v.createdAt
                                        if (value != null) {
                                            run {
                                                val e13 = e5.field("latestActivity")
                                                val e14 = CommonHelpers.newObjectNode(e13.nodeFactory, e13.nodeFactory)
                                                val e15 = JsonBuilderContext(e14, e13.nodeFactory, e13.mapper)
                                                serializeKDateTime(value, e15, serializers)
                                                e13.sink(e14)
                                            }
                                        }
                                    }
                                    run {
                                        // activity produces an object whose only key is
                                        // "lastActivity", an array of two-key objects. When
                                        // activity is null the whole key is absent, while a
                                        // non-null activity with an empty list yields an object
                                        // holding an empty "lastActivity" array.
                                        val value = v.activity
                                        if (value != null) {
                                            run {
                                                val e17 = e5.field("monthlyActivity")
                                                val e18 = CommonHelpers.newObjectNode(e17.nodeFactory, e17.nodeFactory)
                                                val e19 = JsonBuilderContext(e18, e17.nodeFactory, e17.mapper)
                                                e19.apply {
                                                    run {
                                                        val e21 = CommonHelpers.newArrayNode(e19.factory, e19.factory)
                                                        // Unlike the top-level arrays, this array is
                                                        // attached to e19's node, so it sits inside the
                                                        // nested object rather than on the root.
                                                        e19.node.replace("lastActivity", e21)
                                                        val e22 = JsonArrayBuilderContext(e21, e19.factory, e19.mapper)
                                                        for (e23 in value.lastActivity) {
                                                            e22.apply {
                                                                // Here `v` is one pair from lastActivity: first is a
                                                                // date turned into an ISO date string, and second is
                                                                // an Int. A pair whose second is 3 becomes an object
                                                                // with that date string under "first" and 3 under
                                                                // "second".
                                                                val v = e23
                                                                // This loop gets its slot from newElement where the
                                                                // outer loop uses addValue. In both loops each slot
                                                                // is matched by a sink of its filled node at the end
                                                                // of the element.
                                                                val e25 = e22.newElement()
                                                                val e26 = CommonHelpers.newObjectNode(e25.factory, e25.factory)
                                                                val e27 = JsonBuilderContext(e26, e25.factory, e25.mapper)
                                                                e27.apply {
                                                                    run { e27.putString("first", v.first.toIsoDateString()) }
                                                                    run { e27.putInt("second", v.second) }
                                                                }
                                                                // Attaches the pair's object into its slot in
                                                                // lastActivity.
                                                                e25.sink(e26)
                                                            }
                                                        }
                                                    }
                                                }
                                                e17.sink(e18)
                                            }
                                        }
                                    }
                                    run { e5.putString("name", v.name) }
                                    run {
                                        // updatedAt is written the same way as createdAt, as a
                                        // nested date-time object, and is left out when null.
                                        val value = v.updatedAt
                                        if (value != null) {
                                            run {
                                                val e31 = e5.field("proxyPushNotification")
                                                val e32 = CommonHelpers.newObjectNode(e31.nodeFactory, e31.nodeFactory)
                                                val e33 = JsonBuilderContext(e32, e31.nodeFactory, e31.mapper)
                                                serializeKDateTime(value, e33, serializers)
                                                e31.sink(e32)
                                            }
                                        }
                                    }
                                    run {
                                        val value = v.owner
                                        if (value != null) {
                                            run { e5.putString("proxyPushNotificationBody", value) }
                                        }
                                    }
                                    run {
                                        val value = v.cloneUrl
                                        if (value != null) {
                                            run { e5.putString("readmeName", value) }
                                        }
                                    }
                                    run {
                                        // The field handle is taken before the null check, but a
                                        // value is added only when state is non-null. The value is
                                        // the enum constant's name, so a constant named ACTIVE
                                        // would be written as the string "ACTIVE".
                                        val e35 = e5.field("state")
                                        val value = v.state
                                        if (value != null) {
                                            run { e35.addString(value.name) }
                                        }
                                    }
                                }
                                // Attaches the completed repo object into its array slot, after
                                // every field above has been put on e4.
                                e3.sink(e4)
                            }
                        }
                    }
                }
            }
            "TD_LocationMapPoint" -> { run {
                    // Every key of the map point is written at the top level of context, and
                    // "archived" takes the point's deleted property.
                    val value = value.cast<TD_LocationMapPoint>()
                    run { context.putBoolean("archived", value.deleted) }
                    run { context.putString("arenaId", value.arenaId) }
                    run {
                        // The "created" object is opened and sunk even when created is null; in
                        // that case the node is sunk without being filled. The optional keys that
                        // follow are instead skipped entirely when null.
                        val e0 = context.field("created")
                        val e1 = CommonHelpers.newObjectNode(e0.nodeFactory, e0.nodeFactory)
                        val e2 = JsonBuilderContext(e1, e0.nodeFactory, e0.mapper)
                        run {
                            val value = value.created
                            if (value != null) {
                                run { serializeKDateTime(value, e2, serializers) }
                            }
                        }
                        e0.sink(e1)
                    }
                    run {
                        val value = value.deletedFlag
                        if (value != null) {
                            // The Boolean goes through a helper that takes the value first and the
                            // key last, the reverse order of the put calls around it.
                            run { CommonHelpers.putBooleanField(value, context, "deleted") }
                        }
                    }
                    run { context.putString("id", value.id) }
                    run {
                        val value = value.mapId
                        if (value != null) {
                            run { context.putString("mapId", value) }
                        }
                    }
                    run {
                        val value = value.memberLocation
                        if (value != null) {
                            run { context.putString("memberLocation", value) }
                        }
                    }
                    // x and y are always written as ints, since there is no null case for them.
                    run { context.putInt("x", value.x) }
                    run { context.putInt("y", value.y) }
                }
            }
            "PublicChannelsFilter" -> { serializePublicChannelsFilter(value.cast(), context, serializers) }
            "TD_MemberProfile" -> { serializeTD_MemberProfile(value.cast(), context, serializers) }
            "ProjectHitDetails" -> { serializeProjectHitDetails(value.cast(), context, serializers) }
            "ProjectKey" -> { serializeProjectKey(value.cast(), context, serializers) }
            "TextDocument" -> { serializeTextDocument(value.cast(), context, serializers) }
            "TodoItemContentText" -> { run {
                    // Writes a single "text" key holding the item's text.
                    val value = value.cast<TodoItemContentText>()
                    run { context.putString("text", value.text) }
                }
            }
            "PublicHolidayShort" -> { serializePublicHolidayShort(value.cast(), context, serializers) }
            "TodoModification" -> { serializeTodoModification(value.cast(), context, serializers) }
            "TopLevelGotoContext" -> { serializeTopLevelGotoContext(value.cast(), context, serializers) }
            "UnfurlDetailsChatLink" -> { run {
                    // contact is a reference written as its fullId string, and its key is left out
                    // when it is null. contactKey and title are always written.
                    val value = value.cast<UnfurlDetailsChatLink>()
                    run {
                        val value = value.contact
                        if (value != null) {
                            run { context.putString("contact", value.fullId()) }
                        }
                    }
                    run { context.putString("contactKey", value.contactKey) }
                    run { context.putString("title", value.title) }
                }
            }
            "TextDocumentBodyInfo" -> { run {
                    // All three properties are optional, so a body info whose properties are all
                    // null writes no keys.
                    val value = value.cast<TextDocumentBodyInfo>()
                    run {
                        val value = value.textDocument
                        if (value != null) {
                            run { context.putString("textDocument", value.fullId()) }
                        }
                    }
                    run {
                        val value = value.textDocumentId
                        if (value != null) {
                            run { context.putString("textDocumentId", value) }
                        }
                    }
                    run {
                        val value = value.textType
                        if (value != null) {
                            // The document type is written by its own serializer straight into the
                            // field handle, not into a new object node, so that serializer decides
                            // the JSON shape of "textType".
                            run { serializeDraftDocumentType(value, context.field("textType"), serializers) }
                        }
                    }
                }
            }
            "TodoListRecord" -> { run {
                    // Opens the same way as the repos record: "archived" is a constant false,
                    // arenaId is copied, and the helper writes "id" while creating the array that
                    // is then attached under "list".
                    val value = value.cast<TodoListRecord>()
                    run { context.putBoolean("archived", false) }
                    run { context.putString("arenaId", value.arenaId) }
                    run {
                        // writes the "id" field and creates the array for the list
                        val e0 = JsonRequestWrapper.createArrayNodeWithFieldAndFactory(context, "id", value.id, __factory, __factory)
                        __root.replace("list", e0)
                        val e1 = JsonArrayBuilderContext(e0, __factory, __mapper)
                        // Each list entry is a reference, and only its fullId string goes into the
                        // array. A list of three entries becomes an array of three strings in the
                        // same order.
                        for (e2 in value.list) {
                            e1.apply {
                                val v = e2
                                run { addString(v.fullId()) }
                            }
                        }
                    }
                }
            }
            "UnfurlDetailsDateTime" -> { run {
                    val value = value.cast<UnfurlDetailsDateTime>()
                    run {
                        // params is written as a nested object only when present, while
                        // utcMilliseconds is always written as a long.
                        val value = value.params
                        if (value != null) {
                            run {
                                val e = context.field("params")
                                val e0 = CommonHelpers.newObjectNode(e.nodeFactory, e.nodeFactory)
                                val e1 = JsonBuilderContext(e0, e.nodeFactory, e.mapper)
                                // The params serializer is called with the nested context only,
                                // without the registry.
                                serializeDateTimeViewParams(value, e1)
                                e.sink(e0)
                            }
                        }
                    }
                    run { context.putLong("utcMilliseconds", value.utcMilliseconds) }
                }
            }
            "SBoolean" -> { serializeSBoolean(value.cast(), context, serializers) }
            "Member" -> { run {
                    val value = value.cast<ProjectTeamRole.Member>()
                }
            }
            "TierEntityUsage" -> { serializeTierEntityUsage(value.cast(), context, serializers) }
            "SideBySideDiff" -> { serializeSideBySideDiff(value.cast(), context, serializers) }
            "PublicHoliday" -> { serializePublicHoliday(value.cast(), context, serializers) }
            "QRCode" -> { run {
                    // Both keys are always written: the bitmap string unchanged and the width as
                    // an int.
                    val value = value.cast<QRCode>()
                    run { context.putString("base64Bitmap", value.base64Bitmap) }
                    run { context.putInt("width", value.width) }
                }
            }
            "SpaceNewsFeedChannel" -> { serializeSpaceNewsFeedChannel(value.cast(), context, serializers) }
            "TextDocumentBodyCreateTypedIn" -> { serializeTextDocumentBodyCreateTypedIn(value.cast(), context, serializers) }
            "Collaborator" -> { run {
                    val value = value.cast<ProjectTeamRole.Collaborator>()
                }
            }
            "TD_Location" -> { serializeTD_Location(value.cast(), context, serializers) }
            "Admin" -> { serializeProjectTeamRoleAdmin(value.cast(), context, serializers) }
            "TD_TeamStats" -> { serializeTD_TeamStats(value.cast(), context, serializers) }
            "SearchAreaModel" -> { serializeSearchAreaModel(value.cast(), context, serializers) }
            "TD_Membership" -> { serializeTD_Membership(value.cast(), context, serializers) }
            "TextDocumentHttpBody" -> { serializeTextDocumentHttpBody(value.cast(), context, serializers) }
            "PublishMessage" -> { serializePublishMessage(value.cast(), context, serializers) }
            "TeamAddedItemDetails" -> { serializeTeamAddedItemDetails(value.cast(), context, serializers) }
            "TopLevelContextData" -> { serializeTopLevelContextData(value.cast(), context, serializers) }
            "TodoDueTimeNotificationEvent" -> { run {
                    // "featureFlag" is always present. The object is opened and sunk whether or
                    // not featureFlagInfo is null, and serializeFeatureFlagInfo fills it only in
                    // the non-null case.
                    val value = value.cast<TodoDueTimeNotificationEvent>()
                    run {
                        val e = context.field("featureFlag")
                        val e0 = CommonHelpers.newObjectNode(e.nodeFactory, e.nodeFactory)
                        val e1 = JsonBuilderContext(e0, e.nodeFactory, e.mapper)
                        run {
                            val value = value.featureFlagInfo
                            if (value != null) {
                                run { serializeFeatureFlagInfo(value, e1) }
                            }
                        }
                        e.sink(e0)
                    }
                    run { context.putString("id", value.id) }
                    run { context.putString("todo", value.todo.fullId()) }
                }
            }
            "TeamHitDetails" -> { serializeTeamHitDetails(value.cast(), context, serializers) }
            "TD_LocationStats" -> { serializeTD_LocationStats(value.cast(), context, serializers) }
            "TodoAnchor" -> { serializeTodoAnchor(value.cast(), context, serializers) }
            "UnfurlAttachment" -> { run {
                    // id is always written and onlyVisibleToYou only when non-null. "unfurl"
                    // follows the always-opened object pattern: the object is sunk even when
                    // empty, and serializeUnfurl fills it only for a non-null unfurl.
                    val value = value.cast<UnfurlAttachment>()
                    run { context.putString("id", value.id) }
                    run {
                        val value = value.onlyVisibleToYou
                        if (value != null) {
                            run { CommonHelpers.putBooleanField(value, context, "onlyVisibleToYou") }
                        }
                    }
                    run {
                        val e = context.field("unfurl")
                        val e0 = CommonHelpers.newObjectNode(e.nodeFactory, e.nodeFactory)
                        val e1 = JsonBuilderContext(e0, e.nodeFactory, e.mapper)
                        run {
                            val value = value.unfurl
                            if (value != null) {
                                run { serializeUnfurl(value, e1, serializers) }
                            }
                        }
                        e.sink(e0)
                    }
                }
            }
            "PublicHolidayRecord" -> { run {
                    // Every key here is written with no null check, and calendar is a reference
                    // reduced to its fullId string.
                    val value = value.cast<PublicHolidayRecord>()
                    run { context.putBoolean("archived", value.archived) }
                    run { context.putString("arenaId", value.arenaId) }
                    run { context.putString("calendar", value.calendar.fullId()) }
                    // The date is written as a date object, while joinDate in the team member
                    // record below goes out as epoch milliseconds.
                    run { context.putObject("date") { serializePolymorphic(value.date, this, serializers) } }
                    // isObserved goes out under "halfDay".
                    run { context.putBoolean("halfDay", value.isObserved) }
                    run { context.putString("id", value.id) }
                    run { context.putString("name", value.name) }
                    run { context.putBoolean("workingDay", value.isWorkingDay) }
                }
            }
            "SLong" -> { serializeSLong(value.cast(), context, serializers) }
            "TeamPermissionContextIdentifier" -> { serializeTeamPermissionContextIdentifier(value.cast(), context, serializers) }
            "TargetStatusForLinkedIssue" -> { serializeTargetStatusForLinkedIssue(value.cast(), context, serializers) }
            "WorkingDaysSpec" -> { serializeWorkingDaysSpec(value.cast(), context, serializers) }
            "TD_WorkingDays" -> { serializeTD_WorkingDays(value.cast(), context, serializers) }
            "TD_ProfileWorkingDays" -> { serializeTD_ProfileWorkingDays(value.cast(), context, serializers) }
            // The record has no fields.
            "RepositoryMirrorPushNotificationInfo" -> {}
            "Workday" -> { serializeWorkday(value.cast(), context, serializers) }
            "WeekDayTimeInterval" -> { serializeWeekDayTimeInterval(value.cast(), context, serializers) }
            "WeekDayLocation" -> { serializeWeekDayLocation(value.cast(), context, serializers) }
            "ATimeZone" -> { serializeATimeZone(value.cast(), context, serializers) }
            "ExactEntityKeyFilter" -> { serializeExactEntityKeyFilter(value.cast(), context, serializers) }
            "MergeSelectOptions" -> { serializeMergeSelectOptions(value.cast(), context, serializers) }
            "TD_LocationEquipmentType" -> { serializeTD_LocationEquipmentType(value.cast(), context, serializers) }
            "TD_TeamMemberAvailabilityStats" -> { serializeTD_TeamMemberAvailabilityStats(value.cast(), context, serializers) }
            "TD_Role" -> { serializeTD_Role(value.cast(), context, serializers) }
            "SInt" -> { serializeSInt(value.cast(), context, serializers) }
            "ReactionItemIdentifier" -> { serializeReactionItemIdentifier(value.cast(), context, serializers) }
            "SpaceNewsFeed" -> { serializeSpaceNewsFeed(value.cast(), context, serializers) }
            "TeamPermissionTarget" -> { serializeTeamPermissionTarget(value.cast(), context, serializers) }
            "ProjectPinsRecord" -> { serializeProjectPinsRecord(value.cast(), context, serializers) }
            "ProjectPermissionTarget" -> { serializeProjectPermissionTarget(value.cast(), context, serializers) }
            "ProjectMemberRoleIn" -> { serializeProjectMemberRoleIn(value.cast(), context, serializers) }
            "TextDocumentRecord" -> { serializeTextDocumentRecord(value.cast(), context, serializers) }
            "SkinToneSettingDTO" -> { run {
                    // The setting is written under "value" as the enum constant's name. The field
                    // handle is opened even when the value is null, but nothing is added then.
                    val value = value.cast<SkinToneSettingDTO>()
                    run {
                        val e = context.field("value")
                        val i0 = value.value
                        if (i0 != null) {
                            e.addString(i0.name)
                        }
                    }
                }
            }
            "RtTextDocumentContent" -> { run {
                    // The "document" object is always opened and sunk, and serializeRtDocument
                    // fills it only when document is non-null.
                    val value = value.cast<RtTextDocumentContent>()
                    run {
                        val e = context.field("document")
                        val e0 = CommonHelpers.newObjectNode(e.nodeFactory, e.nodeFactory)
                        val e1 = JsonBuilderContext(e0, e.nodeFactory, e.mapper)
                        run {
                            val value = value.document
                            if (value != null) {
                                run { serializeRtDocument(value, e1, serializers) }
                            }
                        }
                        e.sink(e0)
                    }
                }
            }
            "StarRecord" -> { serializeStarRecord(value.cast(), context, serializers) }
            "SecretParameterRecord" -> { serializeSecretParameterRecord(value.cast(), context, serializers) }
            "ProjectTeamMemberRecord" -> { run {
                    // The profile and project references have no null check and are reduced to
                    // fullId strings. role is optional and is written under "position" only when
                    // present.
                    val value = value.cast<ProjectTeamMemberRecord>()
                    run { context.putBoolean("archived", value.active) }
                    run { context.putString("arenaId", value.arenaId) }
                    run { context.putString("id", value.id) }
                    run {
                        val value = value.role
                        if (value != null) {
                            run { context.putString("position", value.fullId()) }
                        }
                    }
                    run { context.putString("profile", value.profile.fullId()) }
                    run { context.putString("project", value.project.fullId()) }
                    // joinDate goes out as a count of epoch milliseconds in a long, not as a date
                    // object or string.
                    run { context.putLong("since", value.joinDate.toEpochMillis()) }
                }
            }
            "ProjectTeamRecord" -> { run {
                    // "archived" is again a constant false. The optional reference lists become
                    // string arrays built directly under the root.
                    val value = value.cast<ProjectTeamRecord>()
                    run { context.putBoolean("archived", false) }
                    run { context.putString("arenaId", value.arenaId) }
                    run { context.putString("id", value.id) }
                    run {
                        val value = value.memberRefs
                        if (value != null) {
                            run {
                                // The members array is created under the root only when memberRefs
                                // is non-null. A null list leaves no "members" key, while an empty
                                // list still creates an empty array.
                                val e0 = CommonHelpers.newArrayNodeIn(__factory, __factory, __root, "members")
                                val e1 = JsonArrayBuilderContext(e0, __factory, __mapper)
                                for (e2 in value) {
                                    e1.apply {
                                        val v = e2
                                        // Each member reference becomes its fullId string, in list
                                        // order.
                                        run { addString(v.fullId()) }
                                    }
                                }
                            }
                        }
                    }
                    run {
                        val value = value.team
                        if (value != null) {
                            run { context.putString("team", value.fullId()) }
                        }
                    }
                    run {
                        val value = value.teams
                        if (value != null) {
                            run {
                                // teams follows the same null rule as members: no key for null,
                                // and an empty array for an empty list.
                                val e5 = CommonHelpers.newArrayNodeIn(__factory, __factory, __root, "teams")
                                val e6 = JsonArrayBuilderContext(e5, __factory, __mapper)
                                for (e7 in value) {
                                    e6.apply {
                                        val v = e7
                                        run { addString(v.fullId()) }
                                    }
                                }
                            }
                        }
                    }
                    run {
                        // type is written as the enum constant's name under "type". The handle is
                        // opened before the null check, and nothing is added when type is null.
                        val e = context.field("type")
                        val i0 = value.type
                        if (i0 != null) {
                            e.addString(i0.name)
                        }
                    }
                }
            }
            "ProjectGuestRecord" -> { serializeProjectGuestRecord(value.cast(), context, serializers) }
            "TopicsResponsibleRecord" -> { serializeTopicsResponsibleRecord(value.cast(), context, serializers) }
            "TextDocumentBodyCreateIn" -> { serializeTextDocumentBodyCreateIn(value.cast(), context, serializers) }
            "UnfurlDetailsChat" -> { serializeUnfurlDetailsChat(value.cast(), context, serializers) }
            "SubscriptionRequestedAuthorizations" -> { serializeSubscriptionRequestedAuthorizations(value.cast(), context, serializers) }
            "RecentLocation" -> { serializeRecentLocation(value.cast(), context, serializers) }
            "TextDocumentBodyConvertTypeIn" -> { serializeTextDocumentBodyConvertTypeIn(value.cast(), context, serializers) }
            "TD_Team" -> { serializeTD_Team(value.cast(), context, serializers) }
            "SubscriptionDefinition" -> { serializeSubscriptionDefinition(value.cast(), context, serializers) }
            "TextDocumentBodyResetIn" -> { run {
                    // Every content property is optional, but "bodyType" is always written last as
                    // the fixed string "TEXT". An instance with all properties null therefore
                    // produces an object holding only "bodyType": "TEXT".
                    val value = value.cast<TextDocumentBodyResetIn>()
                    run {
                        val value = value.docContent
                        if (value != null) {
                            run {
                                // docContent is written as a nested object through
                                // serializeTextDocumentContent, and only when present.
                                val e = context.field("docContent")
                                val e0 = CommonHelpers.newObjectNode(e.nodeFactory, e.nodeFactory)
                                val e1 = JsonBuilderContext(e0, e.nodeFactory, e.mapper)
                                serializeTextDocumentContent(value, e1, serializers)
                                e.sink(e0)
                            }
                        }
                    }
                    run {
                        val value = value.markdown
                        if (value != null) {
                            run { context.putString("markdown", value) }
                        }
                    }
                    run {
                        val value = value.model
                        if (value != null) {
                            run { context.putString("model", value) }
                        }
                    }
                    run {
                        val value = value.type
                        if (value != null) {
                            // As with textType above, the type goes straight into the field handle
                            // through its serializer.
                            run { serializeDraftDocumentType(value, context.field("type"), serializers) }
                        }
                    }
                    run {
                        context.field("bodyType").addString("TEXT")
                    }
                }
            }
            "SM2NotificationType" -> { run {
                    // selector is always written. The value is the enum constant's name and is
                    // added only when non-null.
                    val value = value.cast<SM2NotificationType>()
                    run { context.putString("selector", value.selector) }
                    run {
                        val e = context.field("value")
                        val i0 = value.value
                        if (i0 != null) {
                            e.addString(i0.name)
                        }
                    }
                }
            }
            "SNotificationFilter" -> { run {
                    val value = value.cast<SNotificationFilter>()
                    run { context.putString("selector", value.selector) }
                    run {
                        val e = context.field("value")
                        val i0 = value.value
                        if (i0 != null) {
                            // Unlike the enum case above, a non-null filter is passed to its own
                            // serializer, which writes directly into the field handle.
                            serializeNotificationFilter(i0, e, serializers)
                        }
                    }
                }
            }
            "ProjectPermissionContext" -> { run {
                    // Both keys have no null check: identifier is always a nested object built by
                    // serializePermissionContextIdentifier, and project is the reference's fullId.
                    val value = value.cast<ProjectPermissionContext>()
                    run {
                        val e = context.field("identifier")
                        val e0 = CommonHelpers.newObjectNode(e.nodeFactory, e.nodeFactory)
                        val e1 = JsonBuilderContext(e0, e.nodeFactory, e.mapper)
                        serializePermissionContextIdentifier(value.identifier, e1, serializers)
                        e.sink(e0)
                    }
                    run { context.putString("project", value.project.fullId()) }
                }
            }
            "ToggleableOrderableStateRecord" -> { run {
                    // archived, arenaId and id are always written, and temporaryId only when
                    // present. The toggledOrderedItems array is always created, and is empty for
                    // an empty list.
                    val value = value.cast<ToggleableOrderableStateRecord>()
                    run { context.putBoolean("archived", value.archived) }
                    run { context.putString("arenaId", value.arenaId) }
                    run { context.putString("id", value.id) }
                    run {
                        val value = value.temporaryId
                        if (value != null) {
                            run { context.putString("temporaryId", value) }
                        }
                    }
                    run {
                        val e0 = CommonHelpers.newArrayNodeIn(__factory, __factory, __root, "toggledOrderedItems")
                        val e1 = JsonArrayBuilderContext(e0, __factory, __mapper)
                        // Each item is written into a fresh object by serializeToggleState, the
                        // same serializer the "ToggleState" discriminator uses, so an element has
                        // the same shape as a standalone toggle state.
                        for (e2 in value.toggledOrderedItems) {
                            // Slot, fill, sink: e4 is filled by the serializer before e3.sink
                            // places it into the slot.
                            val e3 = e1.newElement()
                            val e4 = CommonHelpers.newObjectNode(e3.factory, e3.factory)
                            serializeToggleState(e2, JsonBuilderContext(e4, e3.factory, e3.mapper), serializers)
                            e3.sink(e4)
                        }
                    }
                }
            }
            "ToggleableProjectFeaturePinnedItem" -> { serializeToggleableProjectFeaturePinnedItem(value.cast(), context, serializers) }
            "TierFeatureLimits" -> { serializeTierFeatureLimits(value.cast(), context, serializers) }
            "RepoStats" -> { serializeRepoStats(value.cast(), context, serializers) }
            "RepositoryCommitRecord" -> { serializeRepositoryCommitRecord(value.cast(), context, serializers) }
            "ProjectPermissionContextIdentifier" -> { serializeProjectPermissionContextIdentifier(value.cast(), context, serializers) }
            "SubscriptionDTO" -> { serializeSubscriptionDTO(value.cast(), context, serializers) }
            "TD_LocationMap" -> { serializeTD_LocationMap(value.cast(), context, serializers) }
            "ProjectSidebarItem" -> { serializeProjectSidebarItem(value.cast(), context, serializers) }
            "ProjectMemberRoleApi" -> { serializeProjectMemberRoleApi(value.cast(), context, serializers) }
            "TeamWithRights" -> { serializeTeamWithRights(value.cast(), context, serializers) }
            "ProjectTagsRecord" -> { serializeProjectTagsRecord(value.cast(), context, serializers) }
            "Subscription" -> { serializeSubscription(value.cast(), context, serializers) }
            "ProjectTeamRole" -> { serializeProjectTeamRole(value.cast(), context, serializers) }
            "TutorialModification" -> { run {
                    // className is the runtime subclass's simple name, so a Complete instance
                    // writes "className": "Complete". The !! throws when the runtime class has no
                    // simple name, as for an anonymous object.
                    val value = value.cast<TutorialModification>()
                    run { context.putString("className", value::class.simpleName!!) }
                    run {
                        // Only Complete and Skip write a tutorial, and any other subclass writes
                        // className alone. The two branches differ only in the smart cast, which
                        // gives each one access to its own tutorial property.
                        if (value is TutorialModification.Complete) {
                            run {
                                // The handle is opened before the null check, and the tutorial
                                // serializer writes into it only when tutorial is non-null.
                                val e = context.field("tutorial")
                                val value = value.tutorial
                                if (value != null) {
                                    run { serializeTutorial(value, e, serializers) }
                                }
                            }
                        } else if (value is TutorialModification.Skip) {
                            run {
                                val e = context.field("tutorial")
                                val value = value.tutorial
                                if (value != null) {
                                    run { serializeTutorial(value, e, serializers) }
                                }
                            }
                        }
                    }
                }
            }
            "TeamPermissionContext" -> { serializeTeamPermissionContext(value.cast(), context, serializers) }
            "TodoItemContentMdText" -> { serializeTodoItemContentMdText(value.cast(), context, serializers) }
            "Topic" -> { serializeTopic(value.cast(), context, serializers) }
            "ToggleState" -> { serializeToggleState(value.cast(), context, serializers) }
            "TodoContent" -> { serializeTodoContent(value.cast(), context, serializers) }
            "ToggleableProjectFeaturePins" -> { serializeToggleableProjectFeaturePins(value.cast(), context, serializers) }
            "TD_LocationEquipmentTypeRecord" -> { serializeTD_LocationEquipmentTypeRecord(value.cast(), context, serializers) }
            "TodoItemRecord" -> { serializeTodoItemRecord(value.cast(), context, serializers) }
            "TeamMembershipsRecord" -> { serializeTeamMembershipsRecord(value.cast(), context, serializers) }
            else -> { throw IllegalArgumentException("type ${discriminator} is not registered") }
        }
    }
}

/**
 * T is erased at runtime, so `as T` performs no check inside this helper. A value whose class does
 * not fit its branch is not rejected here and can fail later with a ClassCastException where it is
 * used as a concrete type.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.cast(): T = this as T
