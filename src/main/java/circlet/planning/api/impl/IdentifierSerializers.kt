/*
 * Turns planning identifiers, options, enums and plan edits into JSON through JsonBuilderContext,
 * and reads two of those shapes back. Each sealed variant starts with its className. A variant
 * holding another identifier opens a nested object through putObject and recurses, so the inner
 * value carries its own className. Many functions are only aliases under write*, add*, serialize*
 * or extension names, each forwarding to one body, and several forward to circlet.client.api.impl.
 * The registry is used directly only by writeIssueSearchExpression; elsewhere it is forwarded to
 * nested or client serializers, or ignored. parsePlanModification must stay in step with
 * writePlanModification: same className strings and same keys.
 */
package circlet.planning.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.AttachmentIn
import circlet.client.api.IssueStatusIdentifier
import circlet.client.api.MessageLink
import circlet.client.api.MessagesRangePosition
import circlet.client.api.ReviewIdentifier
import circlet.client.api.search.IssueSearchExpression
import circlet.client.api.search.IssueSystemFieldEnum
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.IssueIdentifier
import circlet.client.api.IssueViewIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.BacklogIdentifier
import circlet.planning.BoardIdentifier
import circlet.planning.ChecklistIdentifier
import circlet.planning.IssueDraftIdentifier
import circlet.planning.IssueListGrouping
import circlet.planning.IssuesSorting
import circlet.planning.PlanModification
import circlet.planning.SprintLaunch
import circlet.planning.PlanItemIdentifier
import circlet.planning.PlanningTagIdentifier
import circlet.planning.SprintIdentifier
import circlet.planning.TimeTrackingSubject
import circlet.planning.TimeTrackingSubjectIdentifier
import circlet.platform.api.CallContext
import circlet.client.api.planning.TimeTrackingSubjectType
import circlet.platform.api.KOption
import circlet.platform.api.toIsoString
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asBoolean
import runtime.json.asValue
import runtime.json.getElement

/**
 * Serializers of the identifiers and options that the Issues, Boards and Checklists requests send,
 * in the shape of circlet.client.api.impl.serializeProjectIdentifier: the variant's simple name
 * under "className", then the variant's own fields; nested identifiers as objects of their own.
 * The write* names are the same serializers under the names the other request builders call.
 */
internal fun serializeProjectIdentifier(value: ProjectIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeProjectIdentifier(value, context, registry)

internal fun writeProjectIdentifier(value: ProjectIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeProjectIdentifier(value, context, registry)

/**
 * Profile identifiers are shaped by the client-side serializer, not here.
 */
internal fun serializeProfileIdentifier(value: ProfileIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeProfileIdentifier(value, context, registry)

internal fun writeProfileIdentifier(value: ProfileIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeProfileIdentifier(value, context, registry)

/**
 * Application identifiers have only this write* form, which forwards straight to the client
 * serializer.
 */
internal fun writeApplicationIdentifier(value: ApplicationIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeApplicationIdentifier(value, context, registry)

/**
 * Batch info is written by the client serializer; serializeBatchInfo, writeBatchInfo and
 * addBatchInfo all end there.
 */
internal fun serializeBatchInfo(value: BatchInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeBatchInfo(value, context, registry)

internal fun writeBatchInfo(value: BatchInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeBatchInfo(value, context, registry)

/**
 * Example: IssueIdentifier.Key("ABC-12") gives {"className":"Key","key":"ABC-12"}. An ExternalId
 * gives its externalId beside a nested project object.
 */
internal fun serializeIssueIdentifier(value: IssueIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The !! operator throws if the runtime class has no simple name, as for an anonymous class.
    // The simple name is the wire tag, so renaming a variant class changes what is sent.
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is IssueIdentifier.Id -> context.putString("id", value.id)
        is IssueIdentifier.Key -> context.putString("key", value.key)
        is IssueIdentifier.ExternalId -> {
            // Inside putObject the builder receiver is the nested object, so the project's own
            // className and fields go under "project" and not beside the issue's keys.
            context.putObject("project") { serializeProjectIdentifier(value.project, this, registry) }
            context.putString("externalId", value.externalId)
        }
    }
}

internal fun writeIssueIdentifier(value: IssueIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeIssueIdentifier(value, context, registry)

/**
 * This uses if rather than when, so any BoardIdentifier variant other than Id is sent with
 * className alone, and no compile error points at a new variant.
 */
internal fun serializeBoardIdentifier(value: BoardIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    if (value is BoardIdentifier.Id) context.putString("id", value.id)
}

internal fun writeBoardIdentifier(value: BoardIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeBoardIdentifier(value, context, registry)

/**
 * Example: Board(BoardIdentifier.Id("b1")) becomes
 * {"className":"Board","board":{"className":"Id","id":"b1"}}.
 */
internal fun serializeBacklogIdentifier(value: BacklogIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is BacklogIdentifier.Board -> context.putObject("board") { serializeBoardIdentifier(value.board, this, registry) }
        is BacklogIdentifier.Id -> context.putString("id", value.id)
    }
}

internal fun addBacklogIdentifier(value: BacklogIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeBacklogIdentifier(value, context, registry)

/**
 * Current is written only through its board, as a nested board object; Id carries the sprint id
 * directly.
 */
internal fun serializeSprintIdentifier(value: SprintIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is SprintIdentifier.Current -> context.putObject("board") { serializeBoardIdentifier(value.board, this, registry) }
        is SprintIdentifier.Id -> context.putString("id", value.id)
    }
}

internal fun writeSprintIdentifier(value: SprintIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeSprintIdentifier(value, context, registry)

/**
 * With Id as the one matched variant, the output is className "Id" plus the id.
 */
internal fun serializeChecklistIdentifier(value: ChecklistIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ChecklistIdentifier.Id -> context.putString("id", value.id)
    }
}

internal fun writeChecklistIdentifier(value: ChecklistIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeChecklistIdentifier(value, context, registry)

/** Written like the other identifiers: the subclass name, then the one field it carries (left out when null). */
internal fun writeIssueViewIdentifier(value: IssueViewIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Example: IssueViewIdentifier.Name("Backlog") gives {"className":"Name","name":"Backlog"}.
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is IssueViewIdentifier.Id -> context.putString("id", value.id)
        is IssueViewIdentifier.Name -> context.putString("name", value.name)
    }
}

/**
 * Only Id is matched here, written as className plus id, the same shape as checklist, plan item
 * and tag identifiers.
 */
internal fun writeIssueDraftIdentifier(value: IssueDraftIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is IssueDraftIdentifier.Id -> context.putString("id", value.id)
    }
}

internal fun serializePlanItemIdentifier(value: PlanItemIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is PlanItemIdentifier.Id -> context.putString("id", value.id)
    }
}

/**
 * An option keeps "hasValue" even when it holds no value, so that an explicit clearing is told
 * apart from a field left unchanged; the value itself is left out when null.
 */
internal fun serializeStringOption(value: KOption<String?>, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // putBoolean takes the value before the key, unlike putString. Example: hasValue true with
    // value null gives {"hasValue":true}; with value "x" it gives {"hasValue":true,"value":"x"}.
    context.putBoolean(value.hasValue, "hasValue")
    value.value?.let { context.putString("value", it) }
}

/**
 * Same body as serializeStringOption; both names accept a KOption<String?>.
 */
internal fun serializeNullableStringOption(value: KOption<String?>, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeStringOption(value, context, registry)

/**
 * The issue subject nests a full issue identifier. An ExternalId issue therefore brings its own
 * nested project, giving three object levels.
 */
internal fun serializeTimeTrackingSubjectIdentifier(value: TimeTrackingSubjectIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is TimeTrackingSubjectIdentifier.Issue -> context.putObject("issue") { serializeIssueIdentifier(value.issue, this, registry) }
    }
}

internal fun writeTimeTrackingSubjectIdentifier(value: TimeTrackingSubjectIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeTimeTrackingSubjectIdentifier(value, context, registry)

/**
 * An enum goes out as its constant's name.
 */
internal fun serializeTimeTrackingSubjectType(value: TimeTrackingSubjectType, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)

/**
 * This takes a JsonValueBuilderContext rather than an object builder, because the enum goes out as
 * a bare string value with no className.
 */
internal fun writeTimeTrackingSubjectType(value: TimeTrackingSubjectType, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeTimeTrackingSubjectType(value, context, registry)

internal fun serializePlanningTagIdentifier(value: PlanningTagIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is PlanningTagIdentifier.Id -> context.putString("id", value.id)
    }
}

/**
 * The key written follows the variant: "id" for Id and "name" for Name.
 */
internal fun serializeIssueStatusIdentifier(value: IssueStatusIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is IssueStatusIdentifier.Id -> context.putString("id", value.id)
        is IssueStatusIdentifier.Name -> context.putString("name", value.name)
    }
}

/**
 * A position in a channel's history: a message by id, the first unread message after a read time,
 * or the first message on a date (written as an ISO date).
 */
internal fun serializeMessagesRangePosition(value: MessagesRangePosition, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Example: FirstUnread with readTime 1000 and subscribed null gives
    // {"className":"FirstUnread","readTime":1000}. The MessageLink variant writes only its id.
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is MessagesRangePosition.MessageLink -> context.putString("id", value.id)
        is MessagesRangePosition.FirstUnread -> {
            // putLong keeps the full 64-bit read time. subscribed is written only when it is not
            // null, again with the value before the key.
            context.putLong("readTime", value.readTime)
            value.subscribed?.let { context.putBoolean(it, "subscribed") }
        }
        is MessagesRangePosition.FirstOnDate -> context.putString("date", value.date.toIsoString())
    }
}

/**
 * MessageLink is written without a className, as three flat strings for the channel key, the
 * channel id and the message id.
 */
internal fun serializeMessageLink(value: MessageLink, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("channelKey", value.channelKey)
    context.putString("channelId", value.channelId)
    context.putString("messageId", value.messageId)
}

internal fun serializeCustomFieldInputValue(value: CustomFieldInputValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeCustomFieldInputValue(value, context, registry)

/**
 * The target has a different name: attachments go through serializeAttachment in the client
 * package.
 */
internal fun serializeAttachmentIn(value: AttachmentIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeAttachment(value, context, registry)

/**
 * Reads back a started timer's subject; a null answer means no timer was started.
 */
internal suspend fun parseTimeTrackingSubject(json: JsonElement, context: CallContext): TimeTrackingSubject? {
    // Anything other than a JSON object, such as JSON null, yields null, meaning no started timer.
    val obj = json as? JsonObject ?: return null
    // An absent id becomes null. A missing projectId or type throws through the !! operator. A
    // type text that names no TimeTrackingSubjectType constant makes valueOf throw
    // IllegalArgumentException.
    return TimeTrackingSubject(
        id = obj.getElement("id")?.asValue()?.asText(),
        projectId = obj.getElement("projectId")!!.asValue().asText(),
        type = TimeTrackingSubjectType.valueOf(obj.getElement("type")!!.asValue().asText())
    )
}

// The same serializers in the extension form that some request builders call them in.
@JvmName("serializeProjectIdentifierExt")
internal fun ProjectIdentifier.serializeProjectIdentifier(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeProjectIdentifier(this, context, registry)

/**
 * JvmName is needed because an extension compiles to a static method with the receiver as its
 * first parameter. Without it, that method would clash with the top-level function of the same
 * name and parameters.
 */
@JvmName("serializeIssueIdentifierExt")
internal fun IssueIdentifier.serializeIssueIdentifier(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeIssueIdentifier(this, context, registry)

/**
 * This goes through the full identifier serializer, so className "Id" is still written even though
 * the receiver type is already known.
 */
internal fun IssueIdentifier.Id.serializeIssueId(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeIssueIdentifier(this, context, registry)

/**
 * A review is addressed by number (written as an int), by key or by id.
 */
internal fun serializeReviewIdentifier(value: ReviewIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ReviewIdentifier.Number -> context.putInt("number", value.number)
        is ReviewIdentifier.Key -> context.putString("key", value.key)
        is ReviewIdentifier.Id -> context.putString("id", value.id)
    }
}

// Enums go out as their constant's name.
internal fun writeIssuesSorting(value: IssuesSorting, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)

internal fun writeIssueListGrouping(value: IssueListGrouping, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)

internal fun writeIssueSystemFieldEnum(value: IssueSystemFieldEnum, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)

/**
 * Search expressions and plan modifications are polymorphic: the variant's simple name goes under
 * "className" and its fields through the registry.
 */
internal fun writeIssueSearchExpression(value: IssueSearchExpression, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // className is put before the registry call so it precedes the variant's fields. value::class
    // is the runtime class, so the registry looks up the variant's writer rather than the base
    // type's.
    context.putString("className", value::class.simpleName!!)
    registry.serialize(value, value::class, context)
}

// The variants stand in no registry (registry.serialize found no writer for "ToggleItemDone" ...), so
// their fields are written here, under their own names.
internal fun writePlanModification(value: PlanModification, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each branch's keys must match what parsePlanModification reads for the same className.
    // Example: MoveItemRight("i1") gives {"className":"MoveItemRight","id":"i1"}.
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is PlanModification.ToggleItemDone -> { context.putString("id", value.id); context.putBoolean("done", value.done) }
        is PlanModification.AddNewItem -> {
            // The parser requires temporaryId, targetParentId and text for AddNewItem, while
            // afterItemId may come back null.
            context.putString("temporaryId", value.temporaryId); context.putString("targetParentId", value.targetParentId)
            context.putString("afterItemId", value.afterItemId); context.putString("text", value.text)
        }
        is PlanModification.UndoDeleteItem -> context.putString("id", value.id)
        is PlanModification.EditItemText -> { context.putString("id", value.id); context.putString("text", value.text) }
        is PlanModification.DeleteItem -> context.putString("id", value.id)
        is PlanModification.MoveItem -> {
            // MoveItem writes "parentId", while MoveItemUp and MoveItemDown write
            // "targetParentId". The parser reads exactly these names per variant.
            context.putString("id", value.id); context.putString("parentId", value.parentId); context.putString("afterItemId", value.afterItemId)
        }
        is PlanModification.MoveItemUp -> { context.putString("id", value.id); context.putString("targetParentId", value.targetParentId) }
        is PlanModification.MoveItemDown -> { context.putString("id", value.id); context.putString("targetParentId", value.targetParentId) }
        is PlanModification.MoveItemLeft -> { context.putString("id", value.id); context.putString("afterItemId", value.afterItemId) }
        is PlanModification.MoveItemRight -> context.putString("id", value.id)
    }
}

// Reads back what writePlanModification wrote (the checklist's persisted edit queue).
internal fun parsePlanModification(json: JsonElement): PlanModification {
    // Local helper: a missing key yields null instead of throwing, so each branch decides with the
    // !! operator which fields are required.
    fun text(key: String) = getElement(key, json)?.asText()
    // id is read once up front because nine of the ten variants need it; AddNewItem ignores it.
    val id = text("id")
    // An unknown or missing className throws IllegalArgumentException naming the className, or
    // "PlanModification" when it is absent. Example:
    // {"className":"EditItemText","id":"a","text":"b"} becomes EditItemText("a", "b").
    return when (val className = text("className")) {
        "ToggleItemDone" -> PlanModification.ToggleItemDone(id!!, getElement("done", json)!!.asBoolean())
        "AddNewItem" -> PlanModification.AddNewItem(text("temporaryId")!!, text("targetParentId")!!, text("afterItemId"), text("text")!!)
        "UndoDeleteItem" -> PlanModification.UndoDeleteItem(id!!)
        "EditItemText" -> PlanModification.EditItemText(id!!, text("text")!!)
        "DeleteItem" -> PlanModification.DeleteItem(id!!)
        "MoveItem" -> PlanModification.MoveItem(id!!, text("parentId")!!, text("afterItemId"))
        "MoveItemUp" -> PlanModification.MoveItemUp(id!!, text("targetParentId")!!)
        "MoveItemDown" -> PlanModification.MoveItemDown(id!!, text("targetParentId")!!)
        "MoveItemLeft" -> PlanModification.MoveItemLeft(id!!, text("afterItemId")!!)
        "MoveItemRight" -> PlanModification.MoveItemRight(id!!)
        else -> throw IllegalArgumentException("type ${className ?: "PlanModification"} is not registered")
    }
}

/**
 * A scheduled launch carries its time as an ISO instant.
 */
internal fun writeSprintLaunch(value: SprintLaunch, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Scheduled sends its launch time and two flags, Manual sends className alone, and Immediate
    // sends its two flags.
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is SprintLaunch.Scheduled -> {
            context.putString("launchTime", value.launchTime.toInstant().toString())
            context.putBoolean(value.sendNotifications, "sendNotifications")
            context.putBoolean(value.autoStart, "autoStart")
        }
        // Manual is matched by equality rather than is because it is an object. It adds nothing
        // after className.
        SprintLaunch.Manual -> {}
        is SprintLaunch.Immediate -> {
            context.putBoolean(value.notifyMembers, "notifyMembers")
            context.putBoolean(value.skipValidation, "skipValidation")
        }
    }
}

internal fun serializeSprintLaunch(value: SprintLaunch, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    writeSprintLaunch(value, context, registry)

// The add* names are the same serializers under the names the Boards request builders call.

internal fun addProjectIdentifier(value: ProjectIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeProjectIdentifier(value, context, registry)

/**
 * This forwards through serializeIssueIdentifier, so the add* form writes the same
 * className-tagged object as the others.
 */
internal fun addIssueIdentifier(value: IssueIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeIssueIdentifier(value, context, registry)

internal fun addSprintIdentifier(value: SprintIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeSprintIdentifier(value, context, registry)

internal fun addBatchInfo(value: BatchInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeBatchInfo(value, context, registry)
