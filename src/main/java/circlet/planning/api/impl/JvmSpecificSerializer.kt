/*
 * Turns planning, checklist, issue-tracker and board objects into Jackson JSON trees. The caller
 * passes the object, a builder wrapping the target ObjectNode, the registered type name and the
 * serialization registry. The name string, not the runtime class, picks a branch. Each branch
 * casts the object and then either writes fields straight into the builder or hands it to a
 * serialize overload chosen by the cast type. Arrays and nested objects go through three private
 * helpers that make a child node from the builder's factory and attach it to the parent, so each
 * child shares the parent's factory and mapper. Nullable properties are written only when
 * non-null, and a name with no branch raises IllegalArgumentException.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.client.api.apps.ContextMenuItemUiExtensionIn
import circlet.client.api.apps.MenuItemUiExtensionApi
import circlet.client.api.apps.MenuItemUiExtensionIn
import circlet.client.api.apps.WellKnownExternalIssueTracker
import circlet.client.api.fields.CFEntityIdentifier
import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.planning.AiContextIssue
import circlet.planning.AppInstallEit
import circlet.planning.AssigneeIssueMatrixReportAxisField
import circlet.planning.BacklogType
import circlet.planning.BacklogTypeIn
import circlet.planning.BoardBacklog
import circlet.planning.BoardColumn
import circlet.planning.BoardColumns
import circlet.planning.BoardInfo
import circlet.planning.BoardIssueField
import circlet.planning.BoardMemberOwners
import circlet.planning.BoardOwners
import circlet.planning.BoardRecord
import circlet.planning.BoardTeamOwners
import circlet.planning.BoardWidgetRecord
import circlet.planning.BoardsSettingsRecord
import circlet.planning.CFIssueIdentifier
import circlet.planning.CFIssueTrackerEntityType
import circlet.planning.Checklist
import circlet.planning.ChecklistDocumentBody
import circlet.planning.ChecklistDocumentBodyCreateIn
import circlet.planning.ChecklistDocumentBodyEditIn
import circlet.planning.ChecklistDocumentHttpBody
import circlet.planning.ClientPlanningModification
import circlet.planning.CommitIdsInRepository
import circlet.planning.CreateExternalIssueFromChatMessageRequest
import circlet.planning.CreateExternalIssueFromCodeBrowserRequest
import circlet.planning.CreateExternalIssueFromTodoItemRequest
import circlet.planning.CreateIssueDefaults
import circlet.planning.CreateIssueDefaultsSetting
import circlet.planning.CreatedByIssueMatrixReportAxisField
import circlet.planning.CustomBoardIssueInputField
import circlet.planning.CustomIssueMatrixReportAxisField
import circlet.planning.CustomIssueMatrixReportFieldValue
import circlet.planning.DeletedTimer2NotificationEvent
import circlet.planning.DeletedTimerNotificationEvent
import circlet.planning.EitPreInstallResult
import circlet.planning.EitProjectsForSpaceProject
import circlet.planning.ExternalIssue
import circlet.planning.ExternalIssueCodeReviews
import circlet.planning.ExternalIssueDataIn
import circlet.planning.ExternalIssueEventQueueItemsBatch
import circlet.planning.ExternalIssueField
import circlet.planning.ExternalIssueStatusIn
import circlet.planning.ExternalIssueTrackerProject
import circlet.planning.ExternalIssueTrackerProjectApi
import circlet.planning.ExternalIssueTrackerProjectIn
import circlet.planning.ExternalIssueTrackerProjectInternal
import circlet.planning.ExternalIssueTrackerProjectLink
import circlet.planning.GoToEverythingIssueDetails
import circlet.planning.ImportIssue
import circlet.planning.InitialIssueBoardState
import circlet.planning.Issue
import circlet.planning.IssueAnchor
import circlet.planning.IssueAssigneeChangedDetails
import circlet.planning.IssueAttachmentRecord
import circlet.planning.IssueAttachmentsChangedDetails
import circlet.planning.IssueBacklogs
import circlet.planning.IssueCFFilter
import circlet.planning.IssueCFInputValue
import circlet.planning.IssueCFType
import circlet.planning.IssueCFValue
import circlet.planning.IssueChannelFilterValueDetails
import circlet.planning.IssueChannelType
import circlet.planning.IssueChecklists
import circlet.planning.IssueChecklistsChangedDetails
import circlet.planning.IssueCodeReviews
import circlet.planning.IssueCommitIn
import circlet.planning.IssueCommits
import circlet.planning.IssueContent
import circlet.planning.IssueCreatedDetails
import circlet.planning.IssueDeletedDetails
import circlet.planning.IssueDescriptionChangedDetails
import circlet.planning.IssueDraft
import circlet.planning.IssueDraftContent
import circlet.planning.IssueDraftModification
import circlet.planning.PlanningModification
import circlet.planning.IssueDueDateChangedDetails
import circlet.planning.IssueEditableByMe
import circlet.planning.IssueEvent
import circlet.planning.IssueFilter
import circlet.planning.IssueFromMessage
import circlet.planning.IssueHitDetails
import circlet.planning.IssueImportResult
import circlet.planning.IssueImportResultItem
import circlet.planning.IssueImportTransactionWebhookEvent
import circlet.platform.api.toIsoString
import circlet.platform.api.formatDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

// Creates an array node and attaches it to the parent object under the given field name.
private fun JsonNodeFactory.newArrayNodeIn(parent: ObjectNode, name: String): ArrayNode {
    // The array is made with the receiving factory, the same one the caller's builder uses for the
    // parent, so sibling nodes come from one source.
    val arrayNode = ArrayNode(this)
    // The array is attached before any element exists, and ObjectNode.replace overwrites whatever
    // was stored under the name. Because Jackson nodes are mutable, elements added later through a
    // JsonArrayBuilderContext over this node show up in the parent. An empty source list therefore
    // still leaves "name":[] rather than no key.
    parent.replace(name, arrayNode)
    return arrayNode
}

// Builds a nested object for the given field and hands the finished node back to the builder.
private inline fun JsonBuilderContext.setObjectField(name: String, body: (JsonBuilderContext) -> Unit) {
    // field(name) supplies the factory, the mapper and the consumer that takes the finished value.
    // The child object is filled completely by body before the consumer receives it, so the
    // consumer never sees a half-built node.
    val valueContext = field(name)
    val nodeFactory = valueContext.nodeFactory
    val objectNode = ObjectNode(nodeFactory)
    // A fresh builder over the child node lets body use the same put and set calls as at top
    // level. For example, setObjectField("updatedTime") { v -> v.setString("value", x) } yields
    // "updatedTime":{"value":x}.
    body(JsonBuilderContext(objectNode, nodeFactory, valueContext.mapper))
    valueContext.consumer(objectNode)
}

// Appends a nested object element to the array.
private inline fun JsonArrayBuilderContext.next(body: (JsonBuilderContext) -> Unit) {
    // This works like setObjectField, except addValue() gives a slot for the next array element.
    // Each call therefore appends exactly one object, and elements keep the order of the calls.
    val valueContext = addValue()
    val nodeFactory = valueContext.nodeFactory
    val objectNode = ObjectNode(nodeFactory)
    body(JsonBuilderContext(objectNode, nodeFactory, valueContext.mapper))
    valueContext.consumer(objectNode)
}

/**
 * Writes planning API objects into a JSON object builder, choosing the layout by the registered type name.
 */
internal val RegisterJvmSpecific02Serializer: (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit =
    { json, sb, name, sr ->
        val nodeFactory = sb.nodeFactory
        val objectNode = sb.node
        val mapper: ObjectMapper = sb.mapper
        when (name) {
            "ChecklistDocumentBody" -> {
                // The cast relies on the caller pairing the name with the matching object, so a
                // mismatched pair fails here with ClassCastException instead of reaching the else
                // branch. putBoolean and putInt take the value first and the key second, the
                // reverse order of setString.
                json as ChecklistDocumentBody
                sb.putBoolean(json.canConvertItemsToIssues, "canConvertItemsToIssues")
                // References such as checklist are written as their fullId string, not as nested
                // objects. A null reference leaves the key out instead of writing JSON null.
                json.checklist?.let { sb.setString("checklist", it.fullId) }
                json.checklistArenaId?.let { sb.setString("checklistArenaId", it) }
                json.checklistId?.let { sb.setString("checklistId", it) }
                // Both counts are nullable in this type, so each key appears only when its count
                // is set. For example, doneItemsCount=2 with totalItemsCount=null gives only
                // "doneItemsCount":2.
                json.doneItemsCount?.let { sb.putInt(it, "doneItemsCount") }
                json.totalItemsCount?.let { sb.putInt(it, "totalItemsCount") }
            }
            "IssueCFInputValue" -> {
                // After the cast, Kotlin smart-casts json to IssueCFInputValue, so this call
                // resolves at compile time to the serialize overload for that type. The same holds
                // for every branch below that only casts and calls serialize.
                json as IssueCFInputValue
                serialize(json, sb, sr)
            }
            "CreateExternalIssueFromChatMessageRequest" -> {
                json as CreateExternalIssueFromChatMessageRequest
                // The value is written under a key that differs from its Kotlin property name, so
                // renaming either side changes what readers of the JSON receive.
                sb.setString("channelItemId", json.chatMessageId)
            }
            "IssueAttachmentsChangedDetails" -> {
                json as IssueAttachmentsChangedDetails
                // A null list leaves the key out, while an empty list writes []. For example,
                // addedNames=["a.png"] with removedNames=null gives {"addedNames":["a.png"]}.
                json.addedNames?.let { a ->
                    val arrayNode = nodeFactory.newArrayNodeIn(objectNode, "addedNames")
                    val asb = JsonArrayBuilderContext(arrayNode, nodeFactory, mapper)
                    a.forEach { aa ->
                        asb.addString(aa)
                    }
                }
                // This is handled independently of addedNames, so either array, both or neither
                // may appear in the output.
                json.removedNames?.let { a ->
                    val arrayNode = nodeFactory.newArrayNodeIn(objectNode, "removedNames")
                    val asb = JsonArrayBuilderContext(arrayNode, nodeFactory, mapper)
                    a.forEach { aa ->
                        asb.addString(aa)
                    }
                }
            }
            "BacklogTypeIn" -> {
                json as BacklogTypeIn
                serialize(json, sb, sr)
            }
            "IssueAttachmentRecord" -> {
                json as IssueAttachmentRecord
                // All properties here are written unconditionally except name and temporaryId,
                // which are nullable and skipped when absent.
                sb.putBoolean(json.archived, "archived")
                sb.setString("arenaId", json.arenaId)
                sb.setString("contentType", json.contentType)
                // createdAt is passed through formatDateTime before it is stored, while size is
                // handed to putValue as it is.
                sb.putValue("createdAt", json.createdAt.formatDateTime())
                sb.setString("id", json.id)
                sb.setString("issueId", json.issueId)
                json.name?.let { sb.setString("name", it) }
                sb.putValue("size", json.size)
                json.temporaryId?.let { sb.setString("temporaryId", it) }
            }
            "Checklist" -> {
                json as Checklist
                sb.putBoolean(json.archived, "archived")
                sb.setString("arenaId", json.arenaId)
                json.description?.let { sb.setString("description", it) }
                // Unlike ChecklistDocumentBody, a Checklist always carries both counts, so
                // doneItemsCount and totalItemsCount always appear.
                sb.putInt(json.doneItemsCount, "doneItemsCount")
                sb.setString("id", json.id)
                // issue, issueDraft, owner, project, root and rootTag are optional references,
                // each written as its fullId only when set.
                json.issue?.let { sb.setString("issue", it.fullId) }
                json.issueDraft?.let { sb.setString("issueDraft", it.fullId) }
                sb.setString("name", json.name)
                json.owner?.let { sb.setString("owner", it.fullId) }
                json.project?.let { sb.setString("project", it.fullId) }
                json.projectId?.let { sb.setString("projectId", it) }
                json.root?.let { sb.setString("root", it.fullId) }
                json.rootTag?.let { sb.setString("rootTag", it.fullId) }
                sb.putInt(json.totalItemsCount, "totalItemsCount")
                // updatedTime becomes a nested object with a single value key, giving
                // {"updatedTime":{"value":v}}. When updatedTime is null the key is left out.
                json.updatedTime?.let { sb.setObjectField("updatedTime") { v -> v.setString("value", it.value) } }
            }
            "IssueImportResult" -> {
                json as IssueImportResult
                // Each created, skipped and updated entry becomes its own object, appended through
                // next and filled by the serialize overload for the element type.
                // missingAttributes, by contrast, stays a flat array of strings.
                json.created?.let { a ->
                    val arrayNode = nodeFactory.newArrayNodeIn(objectNode, "created")
                    val asb = JsonArrayBuilderContext(arrayNode, nodeFactory, mapper)
                    a.forEach { aa ->
                        asb.next { asbb ->
                            serialize(aa, asbb, sr)
                        }
                    }
                }
                // message is the only unconditional key in this branch. A result whose lists are
                // all null still serializes as {"message":...}.
                sb.setString("message", json.message)
                json.missingAttributes?.let { a ->
                    val arrayNode = nodeFactory.newArrayNodeIn(objectNode, "missingAttributes")
                    val asb = JsonArrayBuilderContext(arrayNode, nodeFactory, mapper)
                    a.forEach { aa ->
                        asb.addString(aa)
                    }
                }
                json.skipped?.let { a ->
                    val arrayNode = nodeFactory.newArrayNodeIn(objectNode, "skipped")
                    val asb = JsonArrayBuilderContext(arrayNode, nodeFactory, mapper)
                    a.forEach { aa ->
                        asb.next { asbb ->
                            serialize(aa, asbb, sr)
                        }
                    }
                }
                json.updated?.let { a ->
                    val arrayNode = nodeFactory.newArrayNodeIn(objectNode, "updated")
                    val asb = JsonArrayBuilderContext(arrayNode, nodeFactory, mapper)
                    a.forEach { aa ->
                        asb.next { asbb ->
                            serialize(aa, asbb, sr)
                        }
                    }
                }
            }
            "IssueAnchor" -> {
                json as IssueAnchor
                serialize(json, sb, sr)
            }
            "IssueCFType" -> {
                json as IssueCFType
                // The type's name goes out under displayName rather than under name.
                sb.setString("displayName", json.name)
                // The tag object is created even when tag is null, so a type without a tag
                // serializes as "tag":{} rather than dropping the key. With a tag it becomes
                // "tag":{"name":value}.
                sb.setObjectField("tag") { b ->
                    json.tag?.let { b.setString("name", it.value) }
                }
            }
            "ContextMenuItemUiExtensionIn" -> {
                json as ContextMenuItemUiExtensionIn
                // className comes from the runtime class's simple name. KClass.simpleName is null
                // for anonymous classes, so the !! throws NullPointerException for such an object.
                sb.setString("className", json::class.simpleName!!)
                // The registry then writes the remaining fields into the same builder after
                // className. It looks them up by the runtime KClass, not by the name this lambda
                // received.
                sr.serialize(json, json::class, sb)
            }
            "IssueCodeReviews" -> {
                json as IssueCodeReviews
                // archived is written as a constant false and is not read from the object.
                sb.putBoolean(false, "archived")
                sb.setString("arenaId", json.arenaId)
                // codeReviewIds is non-nullable, so the array is always present, possibly as [].
                run {
                    val arrayNode = nodeFactory.newArrayNodeIn(objectNode, "codeReviewIds")
                    val asb = JsonArrayBuilderContext(arrayNode, nodeFactory, mapper)
                    json.codeReviewIds.forEach { aa ->
                        asb.addString(aa)
                    }
                }
                sb.setString("id", json.id)
                sb.setString("projectId", json.projectId)
            }
            "IssueFilter" -> {
                json as IssueFilter
                // The issue reference goes out under ref as its fullId. With no issue, this branch
                // leaves the object empty.
                json.issue?.let { sb.setString("ref", it.fullId) }
            }
            "CustomIssueMatrixReportAxisField" -> {
                json as CustomIssueMatrixReportAxisField
                sb.setString("customField", json.customField.fullId)
            }
            "IssueCFFilter" -> {
                json as IssueCFFilter
                // values is non-nullable, so "values" always appears. Each element becomes an
                // object built by its own serialize overload.
                run {
                    val arrayNode = nodeFactory.newArrayNodeIn(objectNode, "values")
                    val asb = JsonArrayBuilderContext(arrayNode, nodeFactory, mapper)
                    json.values.forEach { aa ->
                        asb.next { asbb ->
                            serialize(aa, asbb, sr)
                        }
                    }
                }
            }
            "IssueChannelType" -> {
                // Only the cast runs, so this branch adds no keys to the target object. The cast
                // still rejects an object of the wrong type.
                json as IssueChannelType
            }
            "ExternalIssueTrackerProjectApi" -> {
                json as ExternalIssueTrackerProjectApi
                sb.setString("id", json.id)
                // url is stored under issueListUrl, and only when it is non-null.
                json.url?.let { sb.setString("issueListUrl", it) }
                sb.setString("issuePrefix", json.issuePrefix)
                sb.setString("linkReplacement", json.linkReplacement)
                // The array node returned by this call is attached to the object under
                // spaceProjectLinks with replace. It is then filled with one object per link, each
                // written by the serialize overload for the link type.
                JsonRequestWrapper.createArrayNodeWithFieldAndFactory(sb, "name", json.name, nodeFactory, nodeFactory)
                    .let { arrayNode ->
                        objectNode.replace("spaceProjectLinks", arrayNode)
                        val asb = JsonArrayBuilderContext(
                            arrayNode,
                            nodeFactory,
                            mapper
                        )

                        run {
                            json.spaceProjectLinks.forEach { aa ->
                                asb.next { asbb ->
                                    serialize(aa, asbb, sr)
                                }
                            }
                        }

                    }
            }
            "InitialIssueBoardState" -> {
                json as InitialIssueBoardState
                // board, boardSettings, issueFieldVisibility and sprint are optional fullId
                // references. The three id lists below are non-nullable, so they always appear,
                // possibly as [].
                json.board?.let { sb.setString("board", it.fullId) }
                json.boardSettings?.let { sb.setString("boardSettings", it.fullId) }
                run {
                    val arrayNode = nodeFactory.newArrayNodeIn(objectNode, "issueCFs")
                    val asb = JsonArrayBuilderContext(arrayNode, nodeFactory, mapper)
                    // Each element contributes only its fullId string, not its contents, and the
                    // same applies to issueContents and issuesInSwimlanes.
                    json.issueCFs.forEach { aa ->
                        asb.addString(aa.fullId)
                    }
                }
                run {
                    val arrayNode = nodeFactory.newArrayNodeIn(objectNode, "issueContents")
                    val asb = JsonArrayBuilderContext(arrayNode, nodeFactory, mapper)
                    json.issueContents.forEach { aa ->
                        asb.addString(aa.fullId)
                    }
                }
                json.issueFieldVisibility?.let { sb.setString("issueFieldVisibility", it.fullId) }
                run {
                    val arrayNode = nodeFactory.newArrayNodeIn(objectNode, "issuesInSwimlanes")
                    val asb = JsonArrayBuilderContext(arrayNode, nodeFactory, mapper)
                    json.issuesInSwimlanes.forEach { aa ->
                        asb.addString(aa.fullId)
                    }
                }
                json.sprint?.let { sb.setString("sprint", it.fullId) }
            }
            "BoardWidgetRecord" -> {
                json as BoardWidgetRecord
                sb.putBoolean(json.archived, "archived")
                sb.setString("arenaId", json.arenaId)
                sb.setString("board", json.board.fullId)
                // When data is present, total is stored as max and perColumns as an int array. For
                // example, total=10 with perColumns=[3,7] gives
                // "data":{"max":10,"perColumns":[3,7]}. When data is null, no data key is written.
                json.data?.let {
                    sb.setObjectField("data") { b ->
                        b.putInt(it.total, "max")
                        run {
                            // This local nodeFactory shadows the outer one and is taken from the
                            // nested builder b, so the array is created through the builder of the
                            // data object it goes into.
                            val nodeFactory = b.nodeFactory
                            ArrayNode(nodeFactory).also { arrayNode ->
                                b.node.replace("perColumns", arrayNode)
                                val asb = JsonArrayBuilderContext(arrayNode, nodeFactory, b.mapper)
                                run {
                                    it.perColumns.forEach { aa ->
                                        asb.addInt(aa)
                                    }
                                }
                            }
                        }
                    }
                }
                // startDate and endDate are written as from and to, each converted with
                // toIsoString and each only when set.
                json.startDate?.let { sb.putString("from", it.toIsoString()) }
                sb.setString("id", json.id)
                json.endDate?.let { sb.putString("to", it.toIsoString()) }
            }
            "IssueDraftContent" -> {
                json as IssueDraftContent
                serialize(json, sb, sr)
            }
            "ExternalIssueTrackerProject" -> {
                json as ExternalIssueTrackerProject
                sb.setString("appId", json.appId)
                sb.putBoolean(json.enabled, "archived")
                sb.setString("arenaId", json.arenaId)
                sb.setString("id", json.id)
                // baseUrl goes out under issueListUrl, the same key ExternalIssueTrackerProjectApi
                // uses for its url.
                json.baseUrl?.let { sb.setString("issueListUrl", it) }
                sb.setString("issuePrefix", json.issuePrefix)
                sb.setString("linkReplacement", json.linkReplacement)
                sb.setString("name", json.name)
                // Inside this let, json names the tracker rather than the project, so json::class
                // below is the tracker's class.
                json.tracker?.let { json ->
                    sb.setObjectField("wellKnownTracker") { b ->
                        b.setString("className", json::class.simpleName!!)
                        // Jira carries no fields beyond the class name
                        when (json) {
                            is WellKnownExternalIssueTracker.Jira -> {}
                            else -> {}
                        }
                    }
                }
            }
            "NewIssueEvent" -> {
                // NewIssueEvent and IssueEvent have separate names. Each name reaches the overload
                // for its own static type, even though the first type is nested in the second.
                json as IssueEvent.NewIssueEvent
                serialize(json, sb, sr)
            }
            "ExternalIssueStatusIn" -> {
                json as ExternalIssueStatusIn
                serialize(json, sb, sr)
            }
            "ImportIssue" -> {
                json as ImportIssue
                serialize(json, sb, sr)
            }
            "IssueImportResultItem" -> {
                json as IssueImportResultItem
                serialize(json, sb, sr)
            }
            "AppInstallEit" -> {
                json as AppInstallEit
                serialize(json, sb, sr)
            }
            "IssueChecklistsChangedDetails" -> {
                json as IssueChecklistsChangedDetails
                serialize(json, sb, sr)
            }
            "BacklogType" -> {
                json as BacklogType
                serialize(json, sb, sr)
            }
            "IssueDraft" -> {
                json as IssueDraft
                serialize(json, sb, sr)
            }
            "IssueEvent" -> {
                json as IssueEvent
                serialize(json, sb, sr)
            }
            "ChecklistDocumentBodyCreateIn" -> {
                json as ChecklistDocumentBodyCreateIn
                serialize(json, sb, sr)
            }
            "MenuItemUiExtensionApi" -> {
                json as MenuItemUiExtensionApi
                serialize(json, sb, sr)
            }
            "IssueFromMessage" -> {
                json as IssueFromMessage
                serialize(json, sb, sr)
            }
            "IssueHitDetails" -> {
                json as IssueHitDetails
                serialize(json, sb, sr)
            }
            "IssueChecklists" -> {
                json as IssueChecklists
                serialize(json, sb, sr)
            }
            "CreateExternalIssueFromTodoItemRequest" -> {
                json as CreateExternalIssueFromTodoItemRequest
                serialize(json, sb, sr)
            }
            "ChecklistDocumentHttpBody" -> {
                json as ChecklistDocumentHttpBody
                serialize(json, sb, sr)
            }
            "BoardIssueField" -> {
                json as BoardIssueField
                serialize(json, sb, sr)
            }
            "AlreadyInstalled" -> {
                // Nested result types such as AlreadyInstalled are matched by their simple name
                // and cast to the nested class, so the overload for that subtype is picked.
                json as EitPreInstallResult.AlreadyInstalled
                serialize(json, sb, sr)
            }
            "BoardColumn" -> {
                json as BoardColumn
                serialize(json, sb, sr)
            }
            "IssueCFValue" -> {
                json as IssueCFValue
                serialize(json, sb, sr)
            }
            "MenuItemUiExtensionIn" -> {
                json as MenuItemUiExtensionIn
                serialize(json, sb, sr)
            }
            "IssueChannelFilterValueDetails" -> {
                json as IssueChannelFilterValueDetails
                sb.setString("projectId", json.filterValue)
            }
            "IssueDueDateChangedDetails" -> {
                json as IssueDueDateChangedDetails
                serialize(json, sb, sr)
            }
            "DeletedTimer2NotificationEvent" -> {
                json as DeletedTimer2NotificationEvent
                serialize(json, sb, sr)
            }
            "IssueDescriptionChangedDetails" -> {
                json as IssueDescriptionChangedDetails
                serialize(json, sb, sr)
            }
            "EitProjectsForSpaceProject" -> {
                json as EitProjectsForSpaceProject
                serialize(json, sb, sr)
            }
            "BoardOwners" -> {
                json as BoardOwners
                serialize(json, sb, sr)
            }
            "CustomIssueMatrixReportFieldValue" -> {
                json as CustomIssueMatrixReportFieldValue
                serialize(json, sb, sr)
            }
            "BoardRecord" -> {
                json as BoardRecord
                serialize(json, sb, sr)
            }
            "IssueEditableByMe" -> {
                json as IssueEditableByMe
                serialize(json, sb, sr)
            }
            "IssueBacklogs" -> {
                json as IssueBacklogs
                serialize(json, sb, sr)
            }
            "GoToEverythingIssueDetails" -> {
                json as GoToEverythingIssueDetails
                serialize(json, sb, sr)
            }
            "EitPreInstallResult" -> {
                // The base type has its own entry besides the nested names AlreadyInstalled,
                // RequiresParameterReview, MarketplaceDisabled and InstalledSilently. A caller
                // that passes the base name gets the base-type overload even for a subtype
                // instance.
                json as EitPreInstallResult
                serialize(json, sb, sr)
            }
            "BoardBacklog" -> {
                json as BoardBacklog
                serialize(json, sb, sr)
            }
            "Issue" -> {
                // Overload choice follows the static type after the cast, so an Issue subclass
                // passed under this name is written by the Issue overload.
                json as Issue
                serialize(json, sb, sr)
            }
            "IssueCreatedDetails" -> {
                json as IssueCreatedDetails
                serialize(json, sb, sr)
            }
            "CFEntityIdentifier" -> {
                json as CFEntityIdentifier
                serialize(json, sb, sr)
            }
            "CreateExternalIssueFromCodeBrowserRequest" -> {
                json as CreateExternalIssueFromCodeBrowserRequest
                serialize(json, sb, sr)
            }
            "CreatedByIssueMatrixReportAxisField" -> {
                json as CreatedByIssueMatrixReportAxisField
                serialize(json, sb, sr)
            }
            "AssigneeIssueMatrixReportAxisField" -> {
                json as AssigneeIssueMatrixReportAxisField
                serialize(json, sb, sr)
            }
            "ExternalIssueField" -> {
                json as ExternalIssueField
                serialize(json, sb, sr)
            }
            "BoardsSettingsRecord" -> {
                json as BoardsSettingsRecord
                serialize(json, sb, sr)
            }
            "BoardInfo" -> {
                json as BoardInfo
                serialize(json, sb, sr)
            }
            "CustomBoardIssueInputField" -> {
                json as CustomBoardIssueInputField
                serialize(json, sb, sr)
            }
            "IssueImportTransactionWebhookEvent" -> {
                json as IssueImportTransactionWebhookEvent
                serialize(json, sb, sr)
            }
            "CreateIssueDefaults" -> {
                json as CreateIssueDefaults
                serialize(json, sb, sr)
            }
            "CreateIssueDefaultsSetting" -> {
                json as CreateIssueDefaultsSetting
                serialize(json, sb, sr)
            }
            "BoardTeamOwners" -> {
                json as BoardTeamOwners
                serialize(json, sb, sr)
            }
            "RequiresParameterReview" -> {
                json as EitPreInstallResult.RequiresParameterReview
                serialize(json, sb, sr)
            }
            "IssueCommits" -> {
                json as IssueCommits
                serialize(json, sb, sr)
            }
            "IssueContent" -> {
                json as IssueContent
                serialize(json, sb, sr)
            }
            "ExternalIssue" -> {
                json as ExternalIssue
                serialize(json, sb, sr)
            }
            "ExternalIssueTrackerProjectInternal" -> {
                json as ExternalIssueTrackerProjectInternal
                serialize(json, sb, sr)
            }
            "ExternalIssueTrackerProjectIn" -> {
                json as ExternalIssueTrackerProjectIn
                serialize(json, sb, sr)
            }
            "ExternalIssueCodeReviews" -> {
                json as ExternalIssueCodeReviews
                serialize(json, sb, sr)
            }
            "BoardColumns" -> {
                json as BoardColumns
                serialize(json, sb, sr)
            }
            "BoardMemberOwners" -> {
                json as BoardMemberOwners
                serialize(json, sb, sr)
            }
            "CFIssueTrackerEntityType" -> {
                json as CFIssueTrackerEntityType
                serialize(json, sb, sr)
            }
            "CFValue" -> {
                json as CFValue
                serialize(json, sb, sr)
            }
            "IssueDeletedDetails" -> {
                json as IssueDeletedDetails
                serialize(json, sb, sr)
            }
            "CFEntityTypeIdentifier" -> {
                json as CFEntityTypeIdentifier
                serialize(json, sb, sr)
            }
            "DeletedTimerNotificationEvent" -> {
                json as DeletedTimerNotificationEvent
                serialize(json, sb, sr)
            }
            "ExternalIssueEventQueueItemsBatch" -> {
                json as ExternalIssueEventQueueItemsBatch
                serialize(json, sb, sr)
            }
            "ClientPlanningModification" -> {
                json as ClientPlanningModification
                serialize(json, sb, sr)
            }
            "CFIssueIdentifier" -> {
                json as CFIssueIdentifier
                serialize(json, sb, sr)
            }
            "IssueCommitIn" -> {
                json as IssueCommitIn
                serialize(json, sb, sr)
            }
            "CommitIdsInRepository" -> {
                json as CommitIdsInRepository
                serialize(json, sb, sr)
            }
            "ExternalIssueTrackerProjectLink" -> {
                json as ExternalIssueTrackerProjectLink
                serialize(json, sb, sr)
            }
            "MarketplaceDisabled" -> {
                json as EitPreInstallResult.MarketplaceDisabled
                serialize(json, sb, sr)
            }
            "ChecklistDocumentBodyEditIn" -> {
                json as ChecklistDocumentBodyEditIn
                serialize(json, sb, sr)
            }
            "ContextMenuItemUiExtensionApi" -> {
                json as ContextMenuItemUiExtensionApi
                serialize(json, sb, sr)
            }
            "ExternalIssueDataIn" -> {
                json as ExternalIssueDataIn
                serialize(json, sb, sr)
            }
            "IssueAssigneeChangedDetails" -> {
                json as IssueAssigneeChangedDetails
                serialize(json, sb, sr)
            }
            "MoveIssueEvent" -> {
                json as IssueEvent.MoveIssueEvent
                serialize(json, sb, sr)
            }
            "BuiltIn" -> {
                // BuiltIn is the simple name of a class nested in BoardIssueField. BoardIssueField
                // itself is handled under its own name earlier in the when.
                json as BoardIssueField.BuiltIn
                serialize(json, sb, sr)
            }
            "CFType" -> {
                json as CFType
                serialize(json, sb, sr)
            }
            "AiContextIssue" -> {
                json as AiContextIssue
                serialize(json, sb, sr)
            }
            "InstalledSilently" -> {
                json as EitPreInstallResult.InstalledSilently
                serialize(json, sb, sr)
            }
            "IssueDraftModification" -> {
                json as IssueDraftModification
                serialize(json, sb, sr)
            }
            "EditIssue" -> {
                // EditIssue is matched under its simple name and cast to the nested modification
                // type two levels inside PlanningModification.
                json as PlanningModification.IssueModification.EditIssue
                serialize(json, sb, sr)
            }
            "Add", "ChangePosition", "Remove" -> {
                // Three names share this branch and all cast to BoardsModification, so each of
                // them resolves to the same serialize overload no matter which name arrived.
                json as PlanningModification.BoardsModification
                serialize(json, sb, sr)
            }
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
