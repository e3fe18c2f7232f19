/*
 * Serializes planning API objects into Jackson JSON trees. The single callable object receives the
 * subject, the builder context of the node being filled, the name the subject's type was
 * registered under, and the registry, and it switches on that name. Each branch casts the subject
 * to its type, then either writes its fields directly into the context or hands the whole subject
 * to a matching write helper. Nested objects are built by asking the context for a field's value
 * slot, filling a fresh ObjectNode through its own JsonBuilderContext, and passing that node to
 * the slot's setter. Lists are ArrayNodes that are attached to the root node first and filled
 * afterwards, and a name without a case throws IllegalArgumentException.
 */
package circlet.planning.api.impl

import circlet.client.api.fields.type.issueTag
import circlet.client.api.impl.serializeFeatureFlagInfo
import circlet.planning.IssueEditableByMe
import circlet.planning.IssueFieldOrder
import circlet.planning.IssueInSwimlaneRecord
import circlet.planning.IssueListCFInputValue
import circlet.planning.IssueListCFType
import circlet.planning.IssueListCFValue
import circlet.planning.IssueMCExtension
import circlet.planning.IssueMatrixReport
import circlet.planning.IssueMatrixReportAxisField
import circlet.planning.IssueMatrixReportAxisInputCustomField
import circlet.planning.IssueMatrixReportFieldValue
import circlet.planning.IssueMatrixReportRequest
import circlet.planning.IssueMentionedDetails
import circlet.planning.IssueMenuActionContext
import circlet.planning.IssueMenuActionContextIn
import circlet.planning.IssueMenuItemUiExtensionApi
import circlet.planning.IssueMenuItemUiExtensionIn
import circlet.planning.IssueOnBoardAnchor
import circlet.planning.IssueParents
import circlet.planning.IssueSearchField
import circlet.planning.IssueSprints
import circlet.planning.IssueStatusChangedDetails
import circlet.planning.IssueStatusFilter
import circlet.planning.IssueStatusFilterBuilder
import circlet.planning.IssueStatusFilterValue
import circlet.planning.IssueStatusHitDetails
import circlet.planning.IssueStatusSearchField
import circlet.planning.IssueStatusesDetails
import circlet.planning.IssueSubItemsList
import circlet.planning.IssueTagsChangedDetails
import circlet.planning.IssueTimeTrackingItems
import circlet.planning.IssueTitleChangedDetails
import circlet.planning.IssueTopics
import circlet.planning.IssueTracker
import circlet.planning.IssueUnfurlContext
import circlet.planning.IssueView
import circlet.planning.IssueWebhookCustomFieldUpdate
import circlet.planning.IssueWebhookEvent
import circlet.planning.Issues
import circlet.planning.IssuesImportHistoryItem
import circlet.planning.M2ChannelIssueInfo
import circlet.planning.MessageIssueRecord
import circlet.planning.MoveIssueDraft
import circlet.planning.PausedTimer2NotificationEvent
import circlet.planning.PausedTimerNotificationEvent
import circlet.planning.PlanItem
import circlet.planning.PlanItemChildren
import circlet.planning.PlanItemTopics
import circlet.planning.PlanModification
import circlet.planning.PlanningModification
import circlet.planning.PlanningTag
import circlet.planning.PrincipalIssueMatrixReportFieldValue
import circlet.planning.ProjectBoardRecord
import circlet.planning.ProjectCreateIssueDefaults
import circlet.planning.ProjectIssueTracker
import circlet.planning.ProjectIssueTrackerItem
import circlet.planning.ProvideExternalIssueData
import circlet.planning.SpaceProjectsForEitProject
import circlet.planning.SprintLaunch
import circlet.planning.SprintLaunchRecord
import circlet.planning.SprintRecord
import circlet.planning.StatusIssueMatrixReportAxisField
import circlet.planning.StatusIssueMatrixReportFieldValue
import circlet.planning.SwimlaneRecord
import circlet.planning.TabIndentedLinesBodyIn
import circlet.planning.TagIssueMatrixReportAxisField
import circlet.planning.TagIssueMatrixReportFieldValue
import circlet.planning.TimeTrackingItem
import circlet.planning.TimeTrackingItemAmendInput
import circlet.planning.TimeTrackingSettings
import circlet.planning.TimeTrackingSubject
import circlet.planning.TimeTrackingSubjectIdentifier
import circlet.planning.TimeTrackingTimer
import circlet.planning.TrackerIssueFieldOrder
import circlet.planning.TrackerIssueFieldVisibility
import circlet.planning.UnfurlDetailsChecklist
import circlet.planning.UnfurlDetailsExternalIssue
import circlet.planning.UnfurlDetailsExternalIssueId
import circlet.planning.UnfurlDetailsIssue
import circlet.planning.UnfurlDetailsIssueId
import circlet.planning.UnfurlDetailsIssueImportTransaction
import circlet.planning.UnfurlDetailsIssueStatus
import circlet.planning.UnfurlDetailsIssueTag
import circlet.planning.UnfurlDetailsSnapshotDiff
import circlet.planning.UnfurlDetailsSprint
import circlet.planning.search.UpdatedIssueViewIn
import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toIsoDateString

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

/**
 * Writes the JSON fields of a planning API object, chosen by the type name it was registered under.
 */
internal object RegisterJvmSpecific12Serializer : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    /**
     * Plugged in as a serializer; nothing is returned, all output is written into the given
     * context.
     */
    override fun invoke(subject: Any, context: JsonBuilderContext, name: String, registry: ExtendableSerializationRegistry) {
        // The mapper, root node and node factory are read once from the context. Every array
        // branch below then creates its ArrayNode with the same factory and mapper as the object
        // being filled, and attaches it to rootNode, which receives the subject's top-level keys.
        val mapper = context.mapper
        val rootNode = context.node
        val nodeFactory = context.nodeFactory
        // The match is on the registered name, not on the runtime class. If a name is paired with
        // a subject of another type, the cast fails with ClassCastException. Nested types are
        // matched by their short names, such as "Manual", "Immediate" and "Scheduled" for
        // SprintLaunch subtypes, and names must match exactly, including case.
        when (name) {
            "IssueView" -> {
                // Keys are written in alphabetical order. Jackson's ObjectNode keeps insertion
                // order, so this is also the order they appear in the output, as in most branches
                // here.
                val view = subject as IssueView
                // putBoolean takes the value first and the key second, which is the reverse of
                // putString; keep that argument order when adding fields.
                context.putBoolean(view.archived, "archived")
                context.putString("arenaId", view.arenaId)
                context.putString("id", view.id)
                context.putString("name", view.name)
                // The slot for "searchExpression" supplies the factory and mapper for the nested
                // object, and the finished node is attached only through the slot's setter.
                val expressionContext = context.fieldValue("searchExpression")
                val expressionFactory = expressionContext.nodeFactory
                val expressionNode = ObjectNode(expressionFactory)
                // Wrapping a fresh ObjectNode in its own JsonBuilderContext makes
                // writeIssueSearchExpression write its keys into the nested object instead of into
                // the IssueView root.
                val expressionBuilder = JsonBuilderContext(expressionNode, expressionFactory, expressionContext.mapper)
                view.searchExpression?.let { writeIssueSearchExpression(it, expressionBuilder, registry) }
                // The setter runs even when searchExpression is null, so in that case it is handed
                // the still-empty node. temporaryId below is handled differently: it is simply
                // left out when null.
                expressionContext.setter(expressionNode)
                view.temporaryId?.let { context.putString("temporaryId", it) }
            }

            "Manual" -> {
                // No keys are written for a manual launch. The cast only checks that the subject
                // really is a SprintLaunch.Manual, so the target object stays empty.
                subject as SprintLaunch.Manual
            }

            "IssueTimeTrackingItems" -> {
                val items = subject as IssueTimeTrackingItems
                // A constant false is written for archived instead of a value read from the
                // subject. IssueTopics, TimeTrackingItem and IssueParents do the same.
                context.putBoolean(false, "archived")
                context.putString("arenaId", items.arenaId)
                context.putString("id", items.id)
                val itemsNode = ArrayNode(nodeFactory)
                // The array is attached under "items" with replace before it is filled, so any
                // earlier "items" value is overwritten. Strings added through the array context
                // land in the already attached node.
                rootNode.replace("items", itemsNode)
                val itemsArray = JsonArrayBuilderContext(itemsNode, nodeFactory, mapper)
                for (item in items.items) {
                    // Each time tracking item is reduced to its id string. For example, items with
                    // ids a and b give items [a, b], and an empty list gives an empty array.
                    itemsArray.addString(item.id)
                }
                context.putString("projectId", items.projectId)
            }

            "UnfurlDetailsIssueStatus" -> context.putString("status", (subject as UnfurlDetailsIssueStatus).status.id)

            "PausedTimer2NotificationEvent" -> {
                // Writes the same id, issueKey and type keys as PausedTimerNotificationEvent
                // below, but has no featureFlag object.
                val event = subject as PausedTimer2NotificationEvent
                context.putString("id", event.id)
                context.putString("issueKey", event.issueKey)
                val typeContext = context.fieldValue("type")
                // The enum is written as its constant name, added straight into the "type" slot.
                // When type is null, the slot is requested but nothing is added to it.
                event.type?.let { typeContext.addString(it.name) }
            }

            "IssueListCFInputValue" -> {
                val issues = (subject as IssueListCFInputValue).issues
                // isEmpty is computed here from the list, so it is true exactly when issues has no
                // elements. IssueListCFValue reads it from a property instead.
                context.putBoolean(issues.isEmpty(), "isEmpty")
                val issuesNode = ArrayNode(nodeFactory)
                rootNode.replace("issues", issuesNode)
                val issuesArray = JsonArrayBuilderContext(issuesNode, nodeFactory, mapper)
                for (identifier in issues) {
                    // addValue reserves one array element. Its identifier is written into a fresh
                    // ObjectNode by writeIssueIdentifier and stored through the element's setter,
                    // so two identifiers yield two objects in issues.
                    val itemContext = issuesArray.addValue()
                    val itemFactory = itemContext.nodeFactory
                    val itemNode = ObjectNode(itemFactory)
                    writeIssueIdentifier(identifier, JsonBuilderContext(itemNode, itemFactory, itemContext.mapper), registry)
                    itemContext.setter(itemNode)
                }
                // The tag object follows the same slot-then-setter pattern as searchExpression. It
                // gets a "name" key taken from issueTag.value only when issueTag is non-null;
                // otherwise an empty node is set.
                val tagContext = context.fieldValue("tag")
                val tagFactory = tagContext.nodeFactory
                val tagNode = ObjectNode(tagFactory)
                val tagBuilder = JsonBuilderContext(tagNode, tagFactory, tagContext.mapper)
                issueTag?.let { tagBuilder.putString("name", it.value) }
                tagContext.setter(tagNode)
            }

            "TrackerIssueFieldOrder" -> {
                // The field order is written as an array of objects, each tagged with the class
                // name of its IssueFieldOrder subtype.
                val order = subject as TrackerIssueFieldOrder
                context.putBoolean(order.archived, "archived")
                context.putString("arenaId", order.arenaId)
                val fieldsNode = ArrayNode(nodeFactory)
                rootNode.replace("fields", fieldsNode)
                val fieldsArray = JsonArrayBuilderContext(fieldsNode, nodeFactory, mapper)
                for (fieldOrder in order.fields) {
                    val itemContext = fieldsArray.addValue()
                    val itemFactory = itemContext.nodeFactory
                    val itemNode = ObjectNode(itemFactory)
                    val itemBuilder = JsonBuilderContext(itemNode, itemFactory, itemContext.mapper)
                    // className holds the runtime simple name of the subtype, for example Custom
                    // or System. Kotlin's simpleName is null for anonymous classes, so the !!
                    // would then throw NullPointerException.
                    itemBuilder.putString("className", fieldOrder::class.simpleName!!)
                    // A Custom entry writes the custom field's id as a string. A System entry
                    // hands its "field" slot to writeIssueSystemFieldEnum, which decides the
                    // value's shape. A System entry whose field is null gets no field written
                    // here.
                    when (fieldOrder) {
                        is IssueFieldOrder.Custom -> itemBuilder.putString("field", fieldOrder.field.id)
                        is IssueFieldOrder.System -> fieldOrder.field?.let {
                            writeIssueSystemFieldEnum(it, itemBuilder.fieldValue("field"), registry)
                        }
                    }
                    // The element's object is stored only after its className and field keys have
                    // been written into it.
                    itemContext.setter(itemNode)
                }
                context.putString("id", order.id)
                // temporaryId is omitted when null. id and temporaryId come after the fields
                // array, which keeps the keys in alphabetical order.
                order.temporaryId?.let { context.putString("temporaryId", it) }
            }

            "IssueOnBoardAnchor" -> writeIssueOnBoardAnchor(subject as IssueOnBoardAnchor, context, registry)
            "TabIndentedLinesBodyIn" -> context.putString("text", (subject as TabIndentedLinesBodyIn).text)
            "IssueMatrixReportAxisField" -> writeIssueMatrixReportAxisField(
                subject as IssueMatrixReportAxisField,
                context,
                registry
            )

            "IssueInSwimlaneRecord" -> {
                val record = subject as IssueInSwimlaneRecord
                context.putBoolean(record.archived, "archived")
                context.putString("arenaId", record.arenaId)
                context.putString("id", record.id)
                // The issue and swimlane references are written as their id strings, and position
                // goes through putNumber so it stays a JSON number.
                context.putString("issue", record.issue.id)
                context.putNumber("position", record.position)
                context.putString("swimlane", record.swimlane.id)
                // temporaryId is written unconditionally here. IssueView and
                // TrackerIssueFieldOrder skip it when it is null.
                context.putString("temporaryId", record.temporaryId)
            }

            "IssueListCFValue" -> {
                val value = subject as IssueListCFValue
                // isEmpty is taken from the value's own property instead of being computed from
                // the list as in IssueListCFInputValue.
                context.putBoolean(value.isEmpty, "isEmpty")
                val issuesNode = ArrayNode(nodeFactory)
                rootNode.replace("issues", issuesNode)
                val issuesArray = JsonArrayBuilderContext(issuesNode, nodeFactory, mapper)
                for (issue in value.issues) {
                    // Issues are written as plain id strings, not as identifier objects as in the
                    // input variant above. For example, two issues give a two-element string
                    // array.
                    issuesArray.addString(issue.id)
                }
                val tagContext = context.fieldValue("tag")
                val tagFactory = tagContext.nodeFactory
                val tagNode = ObjectNode(tagFactory)
                val tagBuilder = JsonBuilderContext(tagNode, tagFactory, tagContext.mapper)
                // The tag name comes from the value itself. A null tag still leaves an empty
                // object under "tag" because the setter always runs.
                value.tag?.let { tagBuilder.putString("name", it.value) }
                tagContext.setter(tagNode)
            }

            "IssueMentionedDetails" -> {
                val details = subject as IssueMentionedDetails
                val messageContext = context.fieldValue("message")
                val messageFactory = messageContext.nodeFactory
                val messageNode = ObjectNode(messageFactory)
                val messageBuilder = JsonBuilderContext(messageNode, messageFactory, messageContext.mapper)
                // Only the message is written. A present message is filled in by
                // writeChannelItemSnapshot, while a null one still yields an empty "message"
                // object.
                details.message?.let { writeChannelItemSnapshot(it, messageBuilder, registry) }
                messageContext.setter(messageNode)
            }

            "ProvideExternalIssueData" -> {
                val data = subject as ProvideExternalIssueData
                // Both keys are plain strings copied from the subject without change.
                context.putString("issueId", data.issueId)
                context.putString("issuePrefix", data.issuePrefix)
            }

            "IssueStatusesDetails" -> {
                val details = subject as IssueStatusesDetails
                // Only the statusRefs array is written, holding each referenced status's id. An
                // empty list produces an empty array, not a missing key.
                val statusRefsNode = ArrayNode(nodeFactory)
                rootNode.replace("statusRefs", statusRefsNode)
                val statusRefsArray = JsonArrayBuilderContext(statusRefsNode, nodeFactory, mapper)
                for (statusRef in details.statusRefs) {
                    statusRefsArray.addString(statusRef.id)
                }
            }

            "IssueMatrixReportFieldValue" -> writeIssueMatrixReportFieldValue(
                subject as IssueMatrixReportFieldValue,
                context,
                registry
            )

            "UnfurlDetailsSprint" -> {
                val sprint = subject as UnfurlDetailsSprint
                // The project and sprint references are written as their id strings only, not as
                // nested objects.
                context.putString("project", sprint.project.id)
                // compact is omitted when null, so a reader sees a missing key rather than false.
                sprint.compact?.let { context.putBoolean(it, "compact") }
                context.putString("sprint", sprint.sprint.id)
            }

            "PrincipalIssueMatrixReportFieldValue" -> {
                val value = subject as PrincipalIssueMatrixReportFieldValue
                // The text property is written under the key displayText. When text is null, no
                // key is written.
                value.text?.let { context.putString("displayText", it) }
                // Unlike the empty-object pattern used elsewhere, the principal slot is requested
                // only when principal is non-null. A null principal therefore leaves no
                // "principal" key at all.
                value.principal?.let { principal ->
                    val principalContext = context.fieldValue("principal")
                    val principalFactory = principalContext.nodeFactory
                    val principalNode = ObjectNode(principalFactory)
                    // writeCPrincipal fills the fresh object with the principal's own fields, and
                    // the registry is passed on for any nested types.
                    writeCPrincipal(principal, JsonBuilderContext(principalNode, principalFactory, principalContext.mapper), registry)
                    principalContext.setter(principalNode)
                }
            }

            "IssueTracker" -> {
                val tracker = subject as IssueTracker
                // Only flat fields are written, and here archived is the tracker's own flag rather
                // than a constant.
                context.putBoolean(tracker.archived, "archived")
                context.putString("arenaId", tracker.arenaId)
                context.putString("id", tracker.id)
                context.putString("name", tracker.name)
            }

            "TimeTrackingSubjectIdentifier" -> writeTimeTrackingSubjectIdentifier(
                subject as TimeTrackingSubjectIdentifier,
                context,
                registry
            )

            "IssueUnfurlContext" -> context.putString("issueId", (subject as IssueUnfurlContext).issueId)
            "Immediate" -> {
                val immediate = subject as SprintLaunch.Immediate
                // An immediate launch writes its two flags. Manual writes nothing, and Scheduled
                // is delegated to writeScheduledSprintLaunch.
                context.putBoolean(immediate.notifyMembers, "notifyMembers")
                context.putBoolean(immediate.skipValidation, "skipValidation")
            }

            "IssueTopics" -> {
                val topics = subject as IssueTopics
                // The layout matches IssueTimeTrackingItems: a constant false for archived, the
                // arena and id, then an array of topic ids.
                context.putBoolean(false, "archived")
                context.putString("arenaId", topics.arenaId)
                context.putString("id", topics.id)
                val topicsNode = ArrayNode(nodeFactory)
                rootNode.replace("topics", topicsNode)
                val topicsArray = JsonArrayBuilderContext(topicsNode, nodeFactory, mapper)
                for (topic in topics.topics) {
                    topicsArray.addString(topic.id)
                }
            }

            "TimeTrackingItem" -> {
                val item = subject as TimeTrackingItem
                // archived is written as a constant false, not read from the item.
                context.putBoolean(false, "archived")
                context.putString("arenaId", item.arenaId)
                // The date is written as ISO date text, as other planning dates are.
                context.putString("date", item.date.toIsoDateString())
                item.description?.let { context.putString("description", it) }
                // duration is written as text using its toString form, so readers receive a
                // string, not a number.
                context.putString("duration", item.duration.toString())
                context.putString("id", item.id)
                context.putString("project", item.project.id)
                // subject is written as the string it already is, whereas project and user are
                // references reduced to ids.
                context.putString("subject", item.subject)
                val subjectTypeContext = context.fieldValue("subjectType")
                // subjectType goes straight into its slot through writeTimeTrackingSubjectType. A
                // null subjectType leaves the slot untouched.
                item.subjectType?.let { writeTimeTrackingSubjectType(it, subjectTypeContext, registry) }
                context.putString("user", item.user.id)
            }

            "SprintLaunchRecord" -> {
                val record = subject as SprintLaunchRecord
                context.putBoolean(record.archived, "archived")
                context.putString("arenaId", record.arenaId)
                context.putString("id", record.id)
                val launchContext = context.fieldValue("launch")
                val launchFactory = launchContext.nodeFactory
                val launchNode = ObjectNode(launchFactory)
                val launchBuilder = JsonBuilderContext(launchNode, launchFactory, launchContext.mapper)
                // launch is filled by writeSprintLaunch, the same helper that serves a top-level
                // "SprintLaunch" name, so both places produce the same shape. A null launch leaves
                // an empty object.
                record.launch?.let { writeSprintLaunch(it, launchBuilder, registry) }
                launchContext.setter(launchNode)
                // temporaryId is written unconditionally, as in IssueInSwimlaneRecord.
                context.putString("temporaryId", record.temporaryId)
            }

            "TimeTrackingSubject" -> {
                val trackingSubject = subject as TimeTrackingSubject
                // id is optional and is omitted when null, while projectId is always written.
                trackingSubject.id?.let { context.putString("id", it) }
                context.putString("projectId", trackingSubject.projectId)
                val typeContext = context.fieldValue("type")
                // type uses the same helper and slot pattern as TimeTrackingItem.subjectType, so
                // the two produce the same value shape.
                trackingSubject.type?.let { writeTimeTrackingSubjectType(it, typeContext, registry) }
            }

            "ProjectIssueTracker" -> {
                val tracker = subject as ProjectIssueTracker
                context.putBoolean(tracker.archived, "archived")
                context.putString("arenaId", tracker.arenaId)
                context.putString("id", tracker.id)
                val trackersNode = ArrayNode(nodeFactory)
                rootNode.replace("trackers", trackersNode)
                val trackersArray = JsonArrayBuilderContext(trackersNode, nodeFactory, mapper)
                for (trackerItem in tracker.trackers) {
                    val itemContext = trackersArray.addValue()
                    val itemFactory = itemContext.nodeFactory
                    val itemNode = ObjectNode(itemFactory)
                    // Each element is written by writeProjectIssueTrackerItem, the helper that
                    // also serves a top-level "ProjectIssueTrackerItem". Array elements and
                    // standalone items therefore share one layout.
                    writeProjectIssueTrackerItem(trackerItem, JsonBuilderContext(itemNode, itemFactory, itemContext.mapper), registry)
                    itemContext.setter(itemNode)
                }
            }

            "PausedTimerNotificationEvent" -> {
                val event = subject as PausedTimerNotificationEvent
                val flagContext = context.fieldValue("featureFlag")
                val flagFactory = flagContext.nodeFactory
                val flagNode = ObjectNode(flagFactory)
                val flagBuilder = JsonBuilderContext(flagNode, flagFactory, flagContext.mapper)
                // serializeFeatureFlagInfo takes only the builder, not the registry. A null
                // featureFlag leaves an empty object under "featureFlag".
                event.featureFlag?.let { serializeFeatureFlagInfo(it, flagBuilder) }
                flagContext.setter(flagNode)
                context.putString("id", event.id)
                context.putString("issueKey", event.issueKey)
                val typeContext = context.fieldValue("type")
                // The type enum is written by its constant name, as in
                // PausedTimer2NotificationEvent; a null type adds nothing.
                event.type?.let { typeContext.addString(it.name) }
            }

            "IssueParents" -> {
                val parents = subject as IssueParents
                // archived is a constant false, parents are written as id strings, and projectId
                // comes last to keep key order alphabetical.
                context.putBoolean(false, "archived")
                context.putString("arenaId", parents.arenaId)
                context.putString("id", parents.id)
                val parentsNode = ArrayNode(nodeFactory)
                rootNode.replace("parents", parentsNode)
                val parentsArray = JsonArrayBuilderContext(parentsNode, nodeFactory, mapper)
                for (parent in parents.parents) {
                    parentsArray.addString(parent.id)
                }
                context.putString("projectId", parents.projectId)
            }

            "IssueMenuItemUiExtensionApi" -> {
                val api = subject as IssueMenuItemUiExtensionApi
                // description is written only when present, and displayName and the unique code
                // are always written.
                api.description?.let { context.putString("description", it) }
                context.putString("displayName", api.displayName)
                context.putString("menuItemUniqueCode", api.menuItemUniqueCode)
                // The JSON key typeName carries the targetType property, so the key differs from
                // the property name.
                context.putString("typeName", api.targetType)
                val filtersNode = ArrayNode(nodeFactory)
                rootNode.replace("visibilityFilters", filtersNode)
                val filtersArray = JsonArrayBuilderContext(filtersNode, nodeFactory, mapper)
                for (filter in api.visibilityFilters) {
                    val itemContext = filtersArray.addValue()
                    val itemFactory = itemContext.nodeFactory
                    val itemNode = ObjectNode(itemFactory)
                    val itemBuilder = JsonBuilderContext(itemNode, itemFactory, itemContext.mapper)
                    // Each visibility filter becomes an object tagged with its class name.
                    // IssueEditableByMe, the only case listed, adds nothing further, so every
                    // filter ends up with just className.
                    itemBuilder.putString("className", filter::class.simpleName!!)
                    when (filter) {
                        is IssueEditableByMe -> {
                            // has no fields besides the class name
                        }
                    }
                    itemContext.setter(itemNode)
                }
            }

            "IssueWebhookEvent" -> writeIssueWebhookEvent(subject as IssueWebhookEvent, context, registry)
            "PlanningTag" -> {
                val tag = subject as PlanningTag
                context.putBoolean(tag.archived, "archived")
                context.putString("arenaId", tag.arenaId)
                context.putString("id", tag.id)
                context.putString("name", tag.name)
                // parent is written as an id and only when present. A tag without a parent gets no
                // parent key.
                tag.parent?.let { context.putString("parent", it.id) }
                context.putString("projectId", tag.projectId)
            }

            "UnfurlDetailsSnapshotDiff" -> {
                val diff = subject as UnfurlDetailsSnapshotDiff
                // Both snapshot ids are written as plain strings.
                context.putString("baseSnapshotId", diff.baseSnapshotId)
                context.putString("snapshotId", diff.snapshotId)
            }

            "IssueStatusFilterBuilder" -> {
                // Only the type is checked by the cast. No keys are written, so the object stays
                // empty, as for Manual.
                subject as IssueStatusFilterBuilder
            }

            "IssueMatrixReportAxisInputCustomField" -> writeIssueMatrixReportAxisInputCustomField(
                subject as IssueMatrixReportAxisInputCustomField,
                context,
                registry
            )

            "UpdatedIssueViewIn" -> writeUpdatedIssueViewIn(subject as UpdatedIssueViewIn, context, registry)
            "IssueListCFType" -> writeIssueListCFType(subject as IssueListCFType, context, registry)
            "MessageIssueRecord" -> writeMessageIssueRecord(subject as MessageIssueRecord, context, registry)
            "TimeTrackingTimer" -> writeTimeTrackingTimer(subject as TimeTrackingTimer, context, registry)
            "IssueStatusHitDetails" -> {
                val details = subject as IssueStatusHitDetails
                // name and the status reference's id are written. The reference is reduced to its
                // id string.
                context.putString("name", details.name)
                context.putString("statusRef", details.statusRef.id)
            }

            "SwimlaneRecord" -> writeSwimlaneRecord(subject as SwimlaneRecord, context, registry)
            "PlanningModification" -> writePlanningModification(subject as PlanningModification, context, registry)
            "TimeTrackingSettings" -> writeTimeTrackingSettings(subject as TimeTrackingSettings, context, registry)
            "IssueMenuItemUiExtensionIn" -> writeIssueMenuItemUiExtensionIn(
                subject as IssueMenuItemUiExtensionIn,
                context,
                registry
            )

            "StatusIssueMatrixReportAxisField" -> {
                // As with Manual and IssueStatusFilterBuilder, the cast only checks the type and
                // no keys are written.
                subject as StatusIssueMatrixReportAxisField
            }

            "IssuesImportHistoryItem" -> writeIssuesImportHistoryItem(
                subject as IssuesImportHistoryItem,
                context,
                registry
            )

            "IssueStatusFilterValue" -> writeIssueStatusFilterValue(subject as IssueStatusFilterValue, context, registry)
            "PlanItemTopics" -> writePlanItemTopics(subject as PlanItemTopics, context, registry)
            "PlanItemChildren" -> writePlanItemChildren(subject as PlanItemChildren, context, registry)
            "IssueTitleChangedDetails" -> writeIssueTitleChangedDetails(
                subject as IssueTitleChangedDetails,
                context,
                registry
            )

            "IssueSubItemsList" -> writeIssueSubItemsList(subject as IssueSubItemsList, context, registry)
            "IssueMatrixReportRequest" -> writeIssueMatrixReportRequest(
                subject as IssueMatrixReportRequest,
                context,
                registry
            )

            "IssueWebhookCustomFieldUpdate" -> writeIssueWebhookCustomFieldUpdate(
                subject as IssueWebhookCustomFieldUpdate,
                context,
                registry
            )

            "IssueStatusSearchField" -> writeIssueStatusSearchField(subject as IssueStatusSearchField, context, registry)
            "M2ChannelIssueInfo" -> writeM2ChannelIssueInfo(subject as M2ChannelIssueInfo, context, registry)
            "TrackerIssueFieldVisibility" -> writeTrackerIssueFieldVisibility(
                subject as TrackerIssueFieldVisibility,
                context,
                registry
            )

            "UnfurlDetailsIssueId" -> writeUnfurlDetailsIssueId(subject as UnfurlDetailsIssueId, context, registry)
            "ProjectIssueTrackerItem" -> writeProjectIssueTrackerItem(
                subject as ProjectIssueTrackerItem,
                context,
                registry
            )

            "ProjectBoardRecord" -> writeProjectBoardRecord(subject as ProjectBoardRecord, context, registry)
            "UnfurlDetailsExternalIssueId" -> writeUnfurlDetailsExternalIssueId(
                subject as UnfurlDetailsExternalIssueId,
                context,
                registry
            )

            "IssueMenuActionContextIn" -> writeIssueMenuActionContextIn(
                subject as IssueMenuActionContextIn,
                context,
                registry
            )

            "TimeTrackingItemAmendInput" -> writeTimeTrackingItemAmendInput(
                subject as TimeTrackingItemAmendInput,
                context,
                registry
            )

            "IssueMCExtension" -> writeIssueMCExtension(subject as IssueMCExtension, context, registry)
            "UnfurlDetailsChecklist" -> writeUnfurlDetailsChecklist(
                subject as UnfurlDetailsChecklist,
                context,
                registry
            )

            "UnfurlDetailsExternalIssue" -> writeUnfurlDetailsExternalIssue(
                subject as UnfurlDetailsExternalIssue,
                context,
                registry
            )

            "PlanModification" -> writePlanModification(subject as PlanModification, context, registry)
            "SprintLaunch" -> writeSprintLaunch(subject as SprintLaunch, context, registry)
            "LazyIssueRef" -> writeLazyIssueRef(subject as Issues.LazyIssueRef, context, registry)
            "SprintRecord" -> writeSprintRecord(subject as SprintRecord, context, registry)
            "UnfurlDetailsIssueImportTransaction" -> writeUnfurlDetailsIssueImportTransaction(
                subject as UnfurlDetailsIssueImportTransaction,
                context,
                registry
            )

            "TagIssueMatrixReportFieldValue" -> writeTagIssueMatrixReportFieldValue(
                subject as TagIssueMatrixReportFieldValue,
                context,
                registry
            )

            "Scheduled" -> writeScheduledSprintLaunch(subject as SprintLaunch.Scheduled, context, registry)
            "MoveIssueDraft" -> writeMoveIssueDraft(subject as MoveIssueDraft, context, registry)
            "UnfurlDetailsIssue" -> writeUnfurlDetailsIssue(subject as UnfurlDetailsIssue, context, registry)
            "StatusIssueMatrixReportFieldValue" -> writeStatusIssueMatrixReportFieldValue(
                subject as StatusIssueMatrixReportFieldValue,
                context,
                registry
            )

            "IssueMenuActionContext" -> writeIssueMenuActionContext(subject as IssueMenuActionContext, context, registry)
            "IssueMatrixReport" -> writeIssueMatrixReport(subject as IssueMatrixReport, context, registry)
            "IssueTagsChangedDetails" -> writeIssueTagsChangedDetails(subject as IssueTagsChangedDetails, context, registry)
            "PlanItem" -> writePlanItem(subject as PlanItem, context, registry)
            "IssueSearchField" -> writeIssueSearchField(subject as IssueSearchField, context, registry)
            "TagIssueMatrixReportAxisField" -> writeTagIssueMatrixReportAxisField(subject as TagIssueMatrixReportAxisField, context, registry)
            "UnfurlDetailsIssueTag" -> writeUnfurlDetailsIssueTag(subject as UnfurlDetailsIssueTag, context, registry)
            "IssueStatusFilter" -> writeIssueStatusFilter(subject as IssueStatusFilter, context, registry)
            "SpaceProjectsForEitProject" -> writeSpaceProjectsForEitProject(subject as SpaceProjectsForEitProject, context, registry)
            "IssueStatusChangedDetails" -> writeIssueStatusChangedDetails(subject as IssueStatusChangedDetails, context, registry)
            "ProjectCreateIssueDefaults" -> writeProjectCreateIssueDefaults(subject as ProjectCreateIssueDefaults, context, registry)
            "IssueSprints" -> writeIssueSprints(subject as IssueSprints, context, registry)
            else -> throw IllegalArgumentException("type ${name} is not registered")
        }
    }
}
