/*
 * Writes an API object as JSON fields on a Jackson-backed builder, picking the encoding from a
 * type-name string rather than from the object's runtime class. Everything runs through the single
 * invoke method, a large when over that name. Some cases write fields inline. Most cast the object
 * and hand it to a per-type serialize function. Three write nothing beyond the cast, and an
 * unknown name throws. Nested objects always follow one pattern: ask the parent context for a
 * nested value under a key, make a fresh ObjectNode, wrap it in a new JsonBuilderContext that
 * shares the parent's node factory and mapper, fill it, then pass the node to the nested context's
 * sink. Arrays follow the same shape through JsonArrayBuilderContext and addElement. The registry
 * argument is never read here; it is only passed on to the nested serialize calls.
 */
package circlet.packages.files.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectGuestRecord
import circlet.client.api.ProjectHitDetails
import circlet.client.api.ProjectMemberRoleApi
import circlet.client.api.ProjectMemberRoleIn
import circlet.client.api.ProjectMembersRecord
import circlet.client.api.ProjectPermissionContext
import circlet.client.api.ProjectPermissionContextIdentifier
import circlet.client.api.ProjectPermissionTarget
import circlet.client.api.ProjectPinsRecord
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ProjectSidebarItem
import circlet.client.api.ProjectTagsRecord
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.ProjectTeamRecord
import circlet.client.api.ProjectTeamRole
import circlet.client.api.PublicChannelsFilter
import circlet.client.api.PublicHoliday
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.PublicHolidayRecord
import circlet.client.api.PublicHolidayShort
import circlet.client.api.PublishMessage
import circlet.client.api.QRCode
import circlet.client.api.ReactionItemIdentifier
import circlet.client.api.RecentLocation
import circlet.client.api.RepositoryCommitRecord
import circlet.client.api.RtTextDocumentContent
import circlet.client.api.SBoolean
import circlet.client.api.SInt
import circlet.client.api.SLong
import circlet.client.api.SM2NotificationType
import circlet.client.api.SNotificationFilter
import circlet.client.api.SearchAreaModel
import circlet.client.api.SecretParameterRecord
import circlet.client.api.SideBySideDiff
import circlet.client.api.SkinToneSettingDTO
import circlet.client.api.SpaceNewsFeed
import circlet.client.api.SpaceNewsFeedChannel
import circlet.client.api.StarRecord
import circlet.client.api.Subscription
import circlet.client.api.SubscriptionDTO
import circlet.client.api.SubscriptionDefinition
import circlet.client.api.SubscriptionRequestedAuthorizations
import circlet.client.api.TD_Language
import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationEquipmentType
import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.client.api.TD_LocationMap
import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_LocationStats
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.client.api.TD_TeamMemberAvailabilityStats
import circlet.client.api.TD_TeamStats
import circlet.client.api.TargetStatusForLinkedIssue
import circlet.client.api.TeamAddedItemDetails
import circlet.client.api.TeamHitDetails
import circlet.client.api.TeamMembershipIdentifier
import circlet.client.api.TeamMembershipsRecord
import circlet.client.api.TeamPermissionContext
import circlet.client.api.TeamPermissionContextIdentifier
import circlet.client.api.TeamPermissionTarget
import circlet.client.api.TeamRights
import circlet.client.api.TeamWithRights
import circlet.client.api.TextDocument
import circlet.client.api.TextDocumentBodyConvertTypeIn
import circlet.client.api.TextDocumentBodyCreateIn
import circlet.client.api.TextDocumentBodyCreateTypedIn
import circlet.client.api.TextDocumentBodyInfo
import circlet.client.api.TextDocumentBodyResetIn
import circlet.client.api.TextDocumentBodyUpdateIn
import circlet.client.api.TextDocumentHttpBody
import circlet.client.api.TextDocumentRecord
import circlet.client.api.TierEntityUsage
import circlet.client.api.TierFeatureLimits
import circlet.client.api.TodoAnchor
import circlet.client.api.TodoContent
import circlet.client.api.TodoDueTimeNotificationEvent
import circlet.client.api.TodoItemContentMdText
import circlet.client.api.TodoItemContentText
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoListRecord
import circlet.client.api.TodoModification
import circlet.client.api.ToggleState
import circlet.client.api.ToggleableOrderableStateRecord
import circlet.client.api.ToggleableProjectFeaturePinnedItem
import circlet.client.api.ToggleableProjectFeaturePins
import circlet.client.api.TopLevelContextData
import circlet.client.api.TopLevelGotoContext
import circlet.client.api.Topic
import circlet.client.api.TopicsResponsibleRecord
import circlet.client.api.TutorialModification
import circlet.client.api.UnfurlAttachment
import circlet.client.api.UnfurlDetailsChat
import circlet.client.api.UnfurlDetailsChatLink
import circlet.client.api.UnfurlDetailsDateTime
import circlet.client.api.impl.serializeFeatureFlagInfo
import circlet.client.api.impl.serializePermissionContextIdentifier
import circlet.client.api.impl.serializeProjectGuestRecord
import circlet.client.api.impl.serializeProjectHitDetails
import circlet.client.api.impl.serializeProjectMemberRoleIn
import circlet.client.api.impl.serializeProjectMembersRecord
import circlet.client.api.impl.serializeProjectPermissionContextIdentifier
import circlet.client.api.impl.serializeProjectPermissionTarget
import circlet.client.api.impl.serializeProjectPinsRecord
import circlet.client.api.impl.serializeProjectSidebarItem
import circlet.client.api.impl.serializeProjectTagsRecord
import circlet.client.api.impl.serializeProjectTeamRole
import circlet.client.api.impl.serializePublicChannelsFilter
import circlet.client.api.impl.serializePublicHoliday
import circlet.client.api.impl.serializePublicHolidayCalendarRecord
import circlet.client.api.impl.serializePublicHolidayShort
import circlet.client.api.impl.serializePublishMessage
import circlet.client.api.impl.serializeReactionItemIdentifier
import circlet.client.api.impl.serializeRecentLocation
import circlet.client.api.impl.serializeRepositoryCommitRecord
import circlet.client.api.impl.serializeSBoolean
import circlet.client.api.impl.serializeSInt
import circlet.client.api.impl.serializeSLong
import circlet.client.api.impl.serializeSearchAreaModel
import circlet.client.api.impl.serializeSecretParameterRecord
import circlet.client.api.impl.serializeSideBySideDiff
import circlet.client.api.impl.serializeSpaceNewsFeed
import circlet.client.api.impl.serializeSpaceNewsFeedChannel
import circlet.client.api.impl.serializeStarRecord
import circlet.client.api.impl.serializeSubscription
import circlet.client.api.impl.serializeSubscriptionDTO
import circlet.client.api.impl.serializeSubscriptionDefinition
import circlet.client.api.impl.serializeSubscriptionRequestedAuthorizations
import circlet.client.api.impl.serializeTD_Language
import circlet.client.api.impl.serializeTD_Location
import circlet.client.api.impl.serializeTD_LocationEquipmentType
import circlet.client.api.impl.serializeTD_LocationEquipmentTypeRecord
import circlet.client.api.impl.serializeTD_LocationMap
import circlet.client.api.impl.serializeTD_LocationStats
import circlet.client.api.impl.serializeTD_MemberProfile
import circlet.client.api.impl.serializeTD_Membership
import circlet.client.api.impl.serializeTD_Role
import circlet.client.api.impl.serializeTD_Team
import circlet.client.api.impl.serializeTD_TeamMemberAvailabilityStats
import circlet.client.api.impl.serializeTD_TeamStats
import circlet.client.api.impl.serializeTargetStatusForLinkedIssue
import circlet.client.api.impl.serializeTeamAddedItemDetails
import circlet.client.api.impl.serializeTeamHitDetails
import circlet.client.api.impl.serializeTeamMembershipIdentifier
import circlet.client.api.impl.serializeTeamMembershipsRecord
import circlet.client.api.impl.serializeTeamPermissionContext
import circlet.client.api.impl.serializeTeamPermissionContextIdentifier
import circlet.client.api.impl.serializeTeamPermissionTarget
import circlet.client.api.impl.serializeTeamRights
import circlet.client.api.impl.serializeTeamWithRights
import circlet.client.api.impl.serializeTextDocument
import circlet.client.api.impl.serializeTextDocumentBodyConvertTypeIn
import circlet.client.api.impl.serializeTextDocumentBodyCreateIn
import circlet.client.api.impl.serializeTextDocumentBodyCreateTypedIn
import circlet.client.api.impl.serializeTextDocumentBodyUpdateIn
import circlet.client.api.impl.serializeTextDocumentHttpBody
import circlet.client.api.impl.serializeTextDocumentRecord
import circlet.client.api.impl.serializeTierEntityUsage
import circlet.client.api.impl.serializeTierFeatureLimits
import circlet.client.api.impl.serializeTodoAnchor
import circlet.client.api.impl.serializeTodoContent
import circlet.client.api.impl.serializeTodoItemContentMdText
import circlet.client.api.impl.serializeTodoItemRecord
import circlet.client.api.impl.serializeToggleState
import circlet.client.api.impl.serializeToggleableProjectFeaturePinnedItem
import circlet.client.api.impl.serializeToggleableProjectFeaturePins
import circlet.client.api.impl.serializeTopLevelContextData
import circlet.client.api.impl.serializeTopLevelGotoContext
import circlet.client.api.impl.serializeTopic
import circlet.client.api.impl.serializeTopicsResponsibleRecord
import circlet.client.api.impl.serializeUnfurlDetailsChat
import circlet.platform.api.toDateString
import circlet.platform.api.toDateTimeString
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

// Writes JVM-specific API objects into a JSON builder, selected by their registered type name.
public object ApiClassesDeserializerJvmSpecific : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
  override fun invoke(classObj: Any, ser: JsonBuilderContext, typeName: String, polymorphicRegistry: ExtendableSerializationRegistry): Unit {
    // These are local handles on the builder's parts. nodeFactory creates the array nodes in the
    // record branches below, and sink is handed to newArrayNodeIn together with the
    // toggledOrderedItems key.
    val mapper: ObjectMapper = ser.mapper
    val sink: ObjectNode = ser.sink
    val nodeFactory: JsonNodeFactory = ser.nodeFactory
    when(typeName) {
      "TodoModification" -> {
        val modification = classObj as TodoModification
        ser.addString("className",modification::class.simpleName!!)
        // A subclass not matched below falls into the empty else and contributes only className.
        when(modification) {
          is TodoModification.AddNewItem -> {
              // This re-cast shadows the outer variable with the subtype; the is check above means
              // it cannot fail.
              val modification = classObj as TodoModification.AddNewItem
              modification.afterItemId?.let {
            val afterItemCtx = ser.nestedValue("afterItemId")
            val afterItemNode = CommonHelpers.newObjectNode(afterItemCtx.nodeFactory, afterItemCtx.nodeFactory)
            serializeTodoAnchor(it, JsonBuilderContext(afterItemNode, afterItemCtx.nodeFactory, afterItemCtx.mapper), polymorphicRegistry)
            afterItemCtx.sink(afterItemNode)
          }
              // dueDate is written through its own asString form. dueTime is formatted by
              // toDateTimeString and written with addDateTime. Each is skipped entirely when null.
              modification.dueDate?.let {
            ser.addValue(it.asString(),"dueDate")
          }
              modification.dueTime?.let {
            ser.addDateTime("dueTime",toDateTimeString(it))
          }
              // tempId and text have no null check, so every AddNewItem carries both keys.
              ser.addString("tempId",modification.tempId)
              ser.addString("text",modification.text)
          }
          is TodoModification.ChangePosition -> {
              val modification = classObj as TodoModification.ChangePosition
              modification.afterItemId?.let {
            val afterItemCtx = ser.nestedValue("afterItemId")
            val afterItemNode = CommonHelpers.newObjectNode(afterItemCtx.nodeFactory, afterItemCtx.nodeFactory)
            serializeTodoAnchor(it, JsonBuilderContext(afterItemNode, afterItemCtx.nodeFactory, afterItemCtx.mapper), polymorphicRegistry)
            afterItemCtx.sink(afterItemNode)
          }
              // Unlike afterItemId, the id context and node are set up before the null check and
              // are always passed to sink. The id key therefore receives a node whether or not id
              // is null; with a null id that node is left unfilled.
              val idCtx = ser.nestedValue("id")
              val idNode = CommonHelpers.newObjectNode(idCtx.nodeFactory, idCtx.nodeFactory)
              val idObj = JsonBuilderContext(idNode, idCtx.nodeFactory, idCtx.mapper)
              modification.id?.let {
            serializeTodoAnchor(it, idObj, polymorphicRegistry)
          }
              idCtx.sink(idNode)
          }
          is TodoModification.DeleteItem -> {
              // DeleteItem, DismissNotification, MoveItemDown and MoveItemUp each write only the
              // id anchor, built the same way as in ChangePosition.
              val modification = classObj as TodoModification.DeleteItem
              val idCtx = ser.nestedValue("id")
              val idNode = CommonHelpers.newObjectNode(idCtx.nodeFactory, idCtx.nodeFactory)
              val idObj = JsonBuilderContext(idNode, idCtx.nodeFactory, idCtx.mapper)
              modification.id?.let {
            serializeTodoAnchor(it, idObj, polymorphicRegistry)
          }
              idCtx.sink(idNode)
          }
          is TodoModification.DismissNotification -> {
              val modification = classObj as TodoModification.DismissNotification
              val idCtx = ser.nestedValue("id")
              val idNode = CommonHelpers.newObjectNode(idCtx.nodeFactory, idCtx.nodeFactory)
              val idObj = JsonBuilderContext(idNode, idCtx.nodeFactory, idCtx.mapper)
              modification.id?.let {
            serializeTodoAnchor(it, idObj, polymorphicRegistry)
          }
              idCtx.sink(idNode)
          }
          is TodoModification.EditItemText -> {
              val modification = classObj as TodoModification.EditItemText
              // EditItemText combines AddNewItem's optional due fields with ChangePosition's
              // always-present id node, then writes text last with no null check.
              modification.dueDate?.let {
            ser.addValue(it.asString(),"dueDate")
          }
              modification.dueTime?.let {
            ser.addDateTime("dueTime",toDateTimeString(it))
          }
              val idCtx = ser.nestedValue("id")
              val idNode = CommonHelpers.newObjectNode(idCtx.nodeFactory, idCtx.nodeFactory)
              val idObj = JsonBuilderContext(idNode, idCtx.nodeFactory, idCtx.mapper)
              modification.id?.let {
            serializeTodoAnchor(it, idObj, polymorphicRegistry)
          }
              idCtx.sink(idNode)
              ser.addString("text",modification.text)
          }
          is TodoModification.MoveItemDown -> {
              val modification = classObj as TodoModification.MoveItemDown
              val idCtx = ser.nestedValue("id")
              val idNode = CommonHelpers.newObjectNode(idCtx.nodeFactory, idCtx.nodeFactory)
              val idObj = JsonBuilderContext(idNode, idCtx.nodeFactory, idCtx.mapper)
              modification.id?.let {
            serializeTodoAnchor(it, idObj, polymorphicRegistry)
          }
              idCtx.sink(idNode)
          }
          is TodoModification.MoveItemUp -> {
              val modification = classObj as TodoModification.MoveItemUp
              val idCtx = ser.nestedValue("id")
              val idNode = CommonHelpers.newObjectNode(idCtx.nodeFactory, idCtx.nodeFactory)
              val idObj = JsonBuilderContext(idNode, idCtx.nodeFactory, idCtx.mapper)
              modification.id?.let {
            serializeTodoAnchor(it, idObj, polymorphicRegistry)
          }
              idCtx.sink(idNode)
          }
          is TodoModification.ToggleItemDone -> {
              val modification = classObj as TodoModification.ToggleItemDone
              // ToggleItemDone gives the helper done plus both key names, done and id. The helper
              // returns the context that the id node is later sunk into. The id anchor itself is
              // built as in the other id cases.
              JsonRequestWrapper.addBooleanFieldAndGetValueContext(modification.done, ser, "done", "id").let { idCtx ->
            val idNode = CommonHelpers.newObjectNode(idCtx.nodeFactory, idCtx.nodeFactory)
            val idObj = JsonBuilderContext(idNode, idCtx.nodeFactory, idCtx.mapper)
            modification.id?.let {
            serializeTodoAnchor(it, idObj, polymorphicRegistry)
          }
            idCtx.sink(idNode)
              }
          }
          else -> {
          }
        }
      }
      "ProjectReposRecord" -> {
        // The repos record is written with archived fixed to false, its arena id, and an array
        // holding one object per entry of classObj.repos.
        val classObj = classObj as ProjectReposRecord
        ser.addValue(false,"archived")
        ser.addString("arenaId",classObj.arenaId)
        // The array node comes from a helper that is also handed the "id" key and recordId. The
        // returned node is then stored under repos, and the JsonArrayBuilderContext built on it
        // receives the elements.
        val ser1 = 
        JsonRequestWrapper.createArrayNodeWithFieldAndFactory(ser,"id",classObj.recordId,nodeFactory,nodeFactory)
        
        // ObjectNode.set replaces whatever was already stored under repos on this sink.
        ser.sink.set<JsonNode>("repos", ser1)
        
        val ser2 = JsonArrayBuilderContext(ser1, nodeFactory, ser.mapper)
                
          // Each repo becomes its own object node. addElement gives a per-element context, the
          // fields go into repoObj, and the node goes to that element's sink at the end of the
          // iteration. An empty repos list adds no elements.
          classObj.repos.forEach { info ->
            val ser3 = ser2.addElement()
            val repoNode = CommonHelpers.newObjectNode(ser3.nodeFactory, ser3.nodeFactory)
            val repoObj = JsonBuilderContext(repoNode, ser3.nodeFactory, ser3.mapper)
            // defaultBranch, when present, becomes a nested object holding head and ref.
            info.defaultBranch?.let {
              val branchCtx = repoObj.nestedValue("defaultBranch")
              val branchNode = CommonHelpers.newObjectNode(branchCtx.nodeFactory, branchCtx.nodeFactory)
              val branchObj = JsonBuilderContext(branchNode, branchCtx.nodeFactory, branchCtx.mapper)
              branchObj.addString("head",it.head)
              branchObj.addString("ref",it.ref)
              branchCtx.sink(branchNode)
            }
            repoObj.addString("description",info.description)
            info.id?.let {
              repoObj.addString("id",it)
            }
            info.initProgress?.let {
              repoObj.addString("initProgress",it)
            }
            // latestActivity, and proxyPushNotification further down, are each wrapped in an
            // object whose only key, value, holds the timestamp rather than being written as a
            // bare value.
            info.latestActivity?.let {
              val latestActivityCtx = repoObj.nestedValue("latestActivity")
              val latestActivityNode = CommonHelpers.newObjectNode(latestActivityCtx.nodeFactory, latestActivityCtx.nodeFactory)
              JsonBuilderContext(latestActivityNode, latestActivityCtx.nodeFactory, latestActivityCtx.mapper).addString("value",it.timestamp)
              latestActivityCtx.sink(latestActivityNode)
            }
            // monthlyActivity becomes an object with a lastActivity array. Each pair turns into an
            // object where first is the date formatted by toDateString and second is written with
            // addAny. Two pairs, for example, give a two-element array of first/second objects.
            info.monthlyActivity?.let { activity ->
              val activityCtx = repoObj.nestedValue("monthlyActivity")
              val activityNode = CommonHelpers.newObjectNode(activityCtx.nodeFactory, activityCtx.nodeFactory)
              val activityObj = JsonBuilderContext(activityNode, activityCtx.nodeFactory, activityCtx.mapper)
              val lastActivityFactory = activityObj.nodeFactory
              // The array node is stored under lastActivity with set before any element is added.
              // Because Jackson nodes are shared by reference, elements appended through
              // lastActivityArray end up in the node already attached.
              val lastActivityNode = CommonHelpers.newArrayNode(lastActivityFactory, lastActivityFactory)
              activityObj.sink.set<JsonNode>("lastActivity", lastActivityNode)
              val lastActivityArray = JsonArrayBuilderContext(lastActivityNode, lastActivityFactory, activityObj.mapper)
              activity.lastActivity.forEach { pair ->
                val pairCtx = lastActivityArray.addElement()
                val pairNode = CommonHelpers.newObjectNode(pairCtx.nodeFactory, pairCtx.nodeFactory)
                val pairObj = JsonBuilderContext(pairNode, pairCtx.nodeFactory, pairCtx.mapper)
                pairObj.addValue(toDateString(pair.first),"first")
                pairObj.addAny(pair.second,"second")
                pairCtx.sink(pairNode)
              }
              activityCtx.sink(activityNode)
            }
            repoObj.addString("name",info.name)
            info.proxyPushNotification?.let {
              val proxyPushCtx = repoObj.nestedValue("proxyPushNotification")
              val proxyPushNode = CommonHelpers.newObjectNode(proxyPushCtx.nodeFactory, proxyPushCtx.nodeFactory)
              JsonBuilderContext(proxyPushNode, proxyPushCtx.nodeFactory, proxyPushCtx.mapper).addString("value",it.timestamp)
              proxyPushCtx.sink(proxyPushNode)
            }
            info.proxyPushNotificationBody?.let {
              repoObj.addString("proxyPushNotificationBody",it)
            }
            info.readmeName?.let {
              repoObj.addString("readmeName",it)
            }
            // The state context is requested before the null check. A null state still asks for
            // the state key but writes nothing into it; a present state is written by its name.
            val stateCtx = repoObj.nestedValue("state")
            info.state?.let {
              stateCtx.addString(it.name)
            }
            ser3.sink(repoNode)
          }
      }
      "TD_LocationMapPoint" -> {
        // deleted goes out under archived, and deletedFlag, when set, goes out under deleted
        // through putBooleanField.
        val classObj = classObj as TD_LocationMapPoint
        ser.addValue(classObj.deleted,"archived")
        ser.addString("arenaId",classObj.arenaId)
        // created always gets a nested object whose value key holds the timestamp. When created is
        // null, that object is passed to sink unfilled.
        val createdCtx = ser.nestedValue("created")
        val createdNode = CommonHelpers.newObjectNode(createdCtx.nodeFactory, createdCtx.nodeFactory)
        val createdObj = JsonBuilderContext(createdNode, createdCtx.nodeFactory, createdCtx.mapper)
        classObj.created?.let {
          
          createdObj.addString("value",it.timestamp)
          
        }
        createdCtx.sink(createdNode)
        classObj.deletedFlag?.let {
          
          CommonHelpers.putBooleanField(it, ser, "deleted")
          
        }
        ser.addString("id",classObj.id)
        classObj.mapId?.let {
          
          ser.addString("mapId",it)
          
        }
        classObj.memberLocation?.let {
          
          ser.addString("memberLocation",it)
          
        }
        // x and y are written with addAny rather than a typed add call.
        ser.addAny(classObj.x,"x")
        
        ser.addAny(classObj.y,"y")
        
      }
      "Member" -> {
        // Member, Collaborator and ProjectMemberRoleApi write no fields. The cast is the only work
        // done, and it throws ClassCastException when the object does not match the name.
        val classObj = classObj as ProjectTeamRole.Member
        
      }
      "ToggleableProjectFeaturePins" -> {
        // From here on, many names pass the cast object straight to a per-type serialize function
        // with this same builder and registry. That function writes into ser directly, so no
        // nested context is created in the branch.
        serializeToggleableProjectFeaturePins(classObj as ToggleableProjectFeaturePins, ser, polymorphicRegistry)
      }
      "Collaborator" -> {
        val classObj = classObj as ProjectTeamRole.Collaborator
        
      }
      "QRCode" -> {
        val classObj = classObj as QRCode
        ser.addString("base64Bitmap",classObj.base64Bitmap)
        ser.addAny(classObj.width,"width")
      }
      "ToggleableOrderableStateRecord" -> {
        val classObj = classObj as ToggleableOrderableStateRecord
        ser.addValue(classObj.archived,"archived")
        ser.addString("arenaId",classObj.arenaId)
        ser.addString("id",classObj.recordId)
        classObj.temporaryId?.let {
          
          ser.addString("temporaryId",it)
          
        }
        // The toggledOrderedItems array is created unconditionally, so an empty list still
        // produces the key. Each ToggleState is encoded into its own object node by
        // serializeToggleState and appended through addElement.
        val ser4 = 
        CommonHelpers.newArrayNodeIn(nodeFactory, nodeFactory, sink, "toggledOrderedItems")
        
        
        val ser5 = JsonArrayBuilderContext(ser4, nodeFactory, ser.mapper)
                
          classObj.toggledOrderedItems.forEach {
            val ser6 = ser5.addElement()
            val stateNode = CommonHelpers.newObjectNode(ser6.nodeFactory, ser6.nodeFactory)
                serializeToggleState(it, JsonBuilderContext(stateNode, ser6.nodeFactory, ser6.mapper), polymorphicRegistry)
                ser6.sink(stateNode)
          }
      }
      "SNotificationFilter" -> {
        // selector is always written. The value context is taken before the null check, so a null
        // value asks for the key and writes nothing, while a present value is written by its name.
        val classObj = classObj as SNotificationFilter
        ser.addString("selector",classObj.selector)
        val ser7 = ser.nestedValue("value")
        classObj.value?.let {
          
          ser7.addString(it.name)
          
        }
      }
      "ProjectPermissionContext" -> {
        // The context is converted with toIdentifier and encoded through the general
        // serializePermissionContextIdentifier into a nested identifier object. project is then
        // written as its fullId.
        val classObj = classObj as ProjectPermissionContext
        val identifierCtx = ser.nestedValue("identifier")
        val identifierNode = CommonHelpers.newObjectNode(identifierCtx.nodeFactory, identifierCtx.nodeFactory)
        val identifierObj = JsonBuilderContext(identifierNode, identifierCtx.nodeFactory, identifierCtx.mapper)
        serializePermissionContextIdentifier(classObj.toIdentifier(), identifierObj, 
        polymorphicRegistry)
        identifierCtx.sink(identifierNode)
        ser.addString("project",classObj.project.fullId)
      }
      "SkinToneSettingDTO" -> {
        val classObj = classObj as SkinToneSettingDTO
        // This follows the same shape as SNotificationFilter's value: the nested value is
        // requested even when value is null, and filled with the name only when present.
        val ser8 = ser.nestedValue("value")
        classObj.value?.let {
          
          ser8.addString(it.name)
          
        }
      }
      "PublicHolidayRecord" -> {
        val classObj = classObj as PublicHolidayRecord
        ser.addValue(classObj.isActive,"archived")
        ser.addString("arenaId",classObj.arenaId)
        ser.addString("calendar",classObj.calendar.fullId)
        // date is formatted by toDateString, and calendar is written as its fullId.
        ser.addValue(toDateString(classObj.date), "date")
        ser.addValue(classObj.isObserved,"halfDay")
        ser.addString("id",classObj.id)
        ser.addString("name",classObj.name)
        ser.addValue(classObj.isWorkingDay,"workingDay")
      }
      "UnfurlDetailsChatLink" -> {
        val classObj = classObj as UnfurlDetailsChatLink
        // contact is optional and written as its fullId; contactKey and title are always present.
        classObj.contact?.let {
          
          ser.addString("contact",it.fullId)
          
        }
        ser.addString("contactKey",classObj.contactKey)
        ser.addString("title",classObj.title)
      }
      "TodoListRecord" -> {
        // As in ProjectReposRecord, archived is fixed to false, and the array node comes from the
        // helper along with the id key before being stored under list. Each list entry is written
        // as a plain fullId string, not as a nested object.
        val classObj = classObj as TodoListRecord
        ser.addValue(false,"archived")
        ser.addString("arenaId",classObj.arenaId)
        val ser9 = 
        JsonRequestWrapper.createArrayNodeWithFieldAndFactory(ser,"id",classObj.id,nodeFactory,nodeFactory)
        
        ser.sink.set<JsonNode>("list", ser9)
        
        val ser10 = JsonArrayBuilderContext(ser9, nodeFactory, ser.mapper)
                
          classObj.list.forEach {
            ser10.addString(it.fullId)
          }
      }
      "TodoDueTimeNotificationEvent" -> {
        val classObj = classObj as TodoDueTimeNotificationEvent
        // The featureFlag key always gets a nested object, and serializeFeatureFlagInfo fills it
        // only when featureFlagInfo is non-null. Unlike the other nested serialize calls, it is
        // not passed the registry.
        val featureFlagCtx = ser.nestedValue("featureFlag")
        val featureFlagNode = CommonHelpers.newObjectNode(featureFlagCtx.nodeFactory, featureFlagCtx.nodeFactory)
        val featureFlagObj = JsonBuilderContext(featureFlagNode, featureFlagCtx.nodeFactory, featureFlagCtx.mapper)
        classObj.featureFlagInfo?.let {
          serializeFeatureFlagInfo(it, featureFlagObj)
        }
        featureFlagCtx.sink(featureFlagNode)
        ser.addString("id",classObj.id)
        ser.addString("todo",classObj.todo.fullId)
      }
      "TextDocumentBodyInfo" -> {
        // All three fields are optional. textType asks for its nested value only inside let, so a
        // null textType leaves the key untouched, unlike the value handling in
        // SNotificationFilter.
        val classObj = classObj as TextDocumentBodyInfo
        classObj.textDocument?.let {
          
          ser.addString("textDocument",it.fullId)
          
        }
        classObj.textDocumentId?.let {
          
          ser.addString("textDocumentId",it)
          
        }
        classObj.textType?.let {
          
          ser.nestedValue("textType").addString(it.name)
          
        }
      }
      "TodoItemContentText" -> {
        // The plain-text item is written inline as a single text key.
        val classObj = classObj as TodoItemContentText
        ser.addString("text",classObj.text)
      }
      "ToggleableProjectFeaturePinnedItem" -> {
        serializeToggleableProjectFeaturePinnedItem(classObj as ToggleableProjectFeaturePinnedItem, ser, 
        polymorphicRegistry)
      }
      "TD_Membership" -> {
        serializeTD_Membership(classObj as TD_Membership, ser, polymorphicRegistry)
      }
      "ProjectTeamMemberRecord" -> {
        // role, profile and project are written as fullId strings, with role written only when set
        // and under the position key. joinDate is formatted by toDateTimeString and written under
        // since.
        val classObj = classObj as ProjectTeamMemberRecord
        ser.addValue(classObj.active,"archived")
        ser.addString("arenaId",classObj.arenaId)
        ser.addString("id",classObj.recordId)
        classObj.role?.let {
          
          ser.addString("position",it.fullId)
          
        }
        ser.addString("profile",classObj.profile.fullId)
        ser.addString("project",classObj.project.fullId)
        ser.addDateTime("since",toDateTimeString(classObj.joinDate))
      }
      "UnfurlDetailsDateTime" -> {
        // This branch and those after it only dispatch; each function gets the cast object, this
        // builder and the registry.
        serializeUnfurlDetailsDateTime(classObj as UnfurlDetailsDateTime, ser, polymorphicRegistry)
      }
      "PublicHoliday" -> {
        serializePublicHoliday(classObj as PublicHoliday, ser, polymorphicRegistry)
      }
      "SM2NotificationType" -> {
        serializeSM2NotificationType(classObj as SM2NotificationType, ser, polymorphicRegistry)
      }
      "TextDocumentBodyResetIn" -> {
        serializeTextDocumentBodyResetIn(classObj as TextDocumentBodyResetIn, ser, polymorphicRegistry)
      }
      "UnfurlAttachment" -> {
        serializeUnfurlAttachment(classObj as UnfurlAttachment, ser, polymorphicRegistry)
      }
      "SubscriptionRequestedAuthorizations" -> {
        serializeSubscriptionRequestedAuthorizations(classObj as SubscriptionRequestedAuthorizations, ser, polymorphicRegistry)
      }
      "RtTextDocumentContent" -> {
        serializeRtTextDocumentContent(classObj as RtTextDocumentContent, ser, polymorphicRegistry)
      }
      "RecentLocation" -> {
        serializeRecentLocation(classObj as RecentLocation, ser, polymorphicRegistry)
      }
      "ProjectTeamRecord" -> {
        serializeProjectTeamRecord(classObj as ProjectTeamRecord, ser, polymorphicRegistry)
      }
      "PublicHolidayCalendarRecord" -> {
        serializePublicHolidayCalendarRecord(classObj as PublicHolidayCalendarRecord, ser, polymorphicRegistry)
      }
      "TierFeatureLimits" -> {
        serializeTierFeatureLimits(classObj as TierFeatureLimits, ser, polymorphicRegistry)
      }
      "ProjectPinsRecord" -> {
        serializeProjectPinsRecord(classObj as ProjectPinsRecord, ser, polymorphicRegistry)
      }
      "TD_Role" -> {
        serializeTD_Role(classObj as TD_Role, ser, polymorphicRegistry)
      }
      "TD_Team" -> {
        serializeTD_Team(classObj as TD_Team, ser, polymorphicRegistry)
      }
      "TD_LocationEquipmentTypeRecord" -> {
        serializeTD_LocationEquipmentTypeRecord(classObj as TD_LocationEquipmentTypeRecord, ser, polymorphicRegistry)
      }
      "ProjectGuestRecord" -> {
        serializeProjectGuestRecord(classObj as ProjectGuestRecord, ser, polymorphicRegistry)
      }
      "TD_LocationMap" -> {
        serializeTD_LocationMap(classObj as TD_LocationMap, ser, polymorphicRegistry)
      }
      "ProjectMemberRoleApi" -> {
        // As with Member, only the cast runs here and no field is written.
        val classObj = classObj as ProjectMemberRoleApi
        
      }
      "TeamHitDetails" -> {
        serializeTeamHitDetails(classObj as TeamHitDetails, ser, polymorphicRegistry)
      }
      "TopicsResponsibleRecord" -> {
        serializeTopicsResponsibleRecord(classObj as TopicsResponsibleRecord, ser, polymorphicRegistry)
      }
      "StarRecord" -> {
        serializeStarRecord(classObj as StarRecord, ser, polymorphicRegistry)
      }
      "TextDocumentRecord" -> {
        serializeTextDocumentRecord(classObj as TextDocumentRecord, ser, polymorphicRegistry)
      }
      "SubscriptionDefinition" -> {
        serializeSubscriptionDefinition(classObj as SubscriptionDefinition, ser, polymorphicRegistry)
      }
      "TopLevelGotoContext" -> {
        serializeTopLevelGotoContext(classObj as TopLevelGotoContext, ser, polymorphicRegistry)
      }
      "SideBySideDiff" -> {
        serializeSideBySideDiff(classObj as SideBySideDiff, ser, polymorphicRegistry)
      }
      "ReactionItemIdentifier" -> {
        serializeReactionItemIdentifier(classObj as ReactionItemIdentifier, ser, polymorphicRegistry)
      }
      "PublishMessage" -> {
        serializePublishMessage(classObj as PublishMessage, ser, polymorphicRegistry)
      }
      "TextDocumentBodyCreateTypedIn" -> {
        serializeTextDocumentBodyCreateTypedIn(classObj as TextDocumentBodyCreateTypedIn, ser, polymorphicRegistry)
      }
      "ProjectMemberRoleIn" -> {
        serializeProjectMemberRoleIn(classObj as ProjectMemberRoleIn, ser, polymorphicRegistry)
      }
      "TeamPermissionTarget" -> {
        serializeTeamPermissionTarget(classObj as TeamPermissionTarget, ser, polymorphicRegistry)
      }
      "SInt" -> {
        serializeSInt(classObj as SInt, ser, polymorphicRegistry)
      }
      "TargetStatusForLinkedIssue" -> {
        serializeTargetStatusForLinkedIssue(classObj as TargetStatusForLinkedIssue, ser, polymorphicRegistry)
      }
      "TodoItemRecord" -> {
        serializeTodoItemRecord(classObj as TodoItemRecord, ser, polymorphicRegistry)
      }
      "Admin" -> {
        // Admin is cast to the nested ProjectTeamRole.Admin type but registered under the short
        // name Admin. Member and Collaborator, registered the same way, take the empty branches
        // above.
        serializeAdmin(classObj as ProjectTeamRole.Admin, ser, polymorphicRegistry)
      }
      "SLong" -> {
        serializeSLong(classObj as SLong, ser, polymorphicRegistry)
      }
      "Topic" -> {
        serializeTopic(classObj as Topic, ser, polymorphicRegistry)
      }
      "ProjectHitDetails" -> {
        serializeProjectHitDetails(classObj as ProjectHitDetails, ser, polymorphicRegistry)
      }
      "TodoItemContentMdText" -> {
        serializeTodoItemContentMdText(classObj as TodoItemContentMdText, ser, polymorphicRegistry)
      }
      "SBoolean" -> {
        serializeSBoolean(classObj as SBoolean, ser, polymorphicRegistry)
      }
      "TeamRights" -> {
        serializeTeamRights(classObj as TeamRights, ser, polymorphicRegistry)
      }
      "UnfurlDetailsChat" -> {
        serializeUnfurlDetailsChat(classObj as UnfurlDetailsChat, ser, polymorphicRegistry)
      }
      "Subscription" -> {
        serializeSubscription(classObj as Subscription, ser, polymorphicRegistry)
      }
      "TextDocumentBodyConvertTypeIn" -> {
        serializeTextDocumentBodyConvertTypeIn(classObj as TextDocumentBodyConvertTypeIn, ser, polymorphicRegistry)
      }
      "ProjectTagsRecord" -> {
        serializeProjectTagsRecord(classObj as ProjectTagsRecord, ser, polymorphicRegistry)
      }
      "TD_TeamStats" -> {
        serializeTD_TeamStats(classObj as TD_TeamStats, ser, polymorphicRegistry)
      }
      "TextDocument" -> {
        serializeTextDocument(classObj as TextDocument, ser, polymorphicRegistry)
      }
      "ProjectPermissionTarget" -> {
        serializeProjectPermissionTarget(classObj as ProjectPermissionTarget, ser, polymorphicRegistry)
      }
      "TD_Location" -> {
        serializeTD_Location(classObj as TD_Location, ser, polymorphicRegistry)
      }
      "TextDocumentHttpBody" -> {
        serializeTextDocumentHttpBody(classObj as TextDocumentHttpBody, ser, polymorphicRegistry)
      }
      "ToggleState" -> {
        // The same serializeToggleState is applied to each element of the toggledOrderedItems
        // array above.
        serializeToggleState(classObj as ToggleState, ser, polymorphicRegistry)
      }
      "TopLevelContextData" -> {
        serializeTopLevelContextData(classObj as TopLevelContextData, ser, polymorphicRegistry)
      }
      "TD_LocationEquipmentType" -> {
        serializeTD_LocationEquipmentType(classObj as TD_LocationEquipmentType, ser, polymorphicRegistry)
      }
      "ProjectTeamRole" -> {
        // The base ProjectTeamRole name has its own serializer, separate from the Admin, Member
        // and Collaborator names. Which branch runs depends on the name passed, not on the
        // object's subclass.
        serializeProjectTeamRole(classObj as ProjectTeamRole, ser, polymorphicRegistry)
      }
      "SpaceNewsFeedChannel" -> {
        serializeSpaceNewsFeedChannel(classObj as SpaceNewsFeedChannel, ser, polymorphicRegistry)
      }
      "TextDocumentBodyUpdateIn" -> {
        serializeTextDocumentBodyUpdateIn(classObj as TextDocumentBodyUpdateIn, ser, polymorphicRegistry)
      }
      "SearchAreaModel" -> {
        serializeSearchAreaModel(classObj as SearchAreaModel, ser, polymorphicRegistry)
      }
      "TeamAddedItemDetails" -> {
        serializeTeamAddedItemDetails(classObj as TeamAddedItemDetails, ser, polymorphicRegistry)
      }
      "RepositoryCommitRecord" -> {
        serializeRepositoryCommitRecord(classObj as RepositoryCommitRecord, ser, polymorphicRegistry)
      }
      "ProjectPermissionContextIdentifier" -> {
        // This specific identifier serializer is not used by the ProjectPermissionContext branch
        // above, which goes through the general serializePermissionContextIdentifier instead.
        serializeProjectPermissionContextIdentifier(classObj as ProjectPermissionContextIdentifier, ser, 
        polymorphicRegistry)
      }
      "TierEntityUsage" -> {
        serializeTierEntityUsage(classObj as TierEntityUsage, ser, polymorphicRegistry)
      }
      "TodoContent" -> {
        serializeTodoContent(classObj as TodoContent, ser, polymorphicRegistry)
      }
      "TeamMembershipsRecord" -> {
        serializeTeamMembershipsRecord(classObj as TeamMembershipsRecord, ser, polymorphicRegistry)
      }
      "PublicChannelsFilter" -> {
        serializePublicChannelsFilter(classObj as PublicChannelsFilter, ser, polymorphicRegistry)
      }
      "TD_Language" -> {
        serializeTD_Language(classObj as TD_Language, ser, polymorphicRegistry)
      }
      "TD_TeamMemberAvailabilityStats" -> {
        serializeTD_TeamMemberAvailabilityStats(classObj as TD_TeamMemberAvailabilityStats, ser, polymorphicRegistry)
      }
      "TodoAnchor" -> {
        serializeTodoAnchor(classObj as TodoAnchor, ser, polymorphicRegistry)
      }
      "SpaceNewsFeed" -> {
        serializeSpaceNewsFeed(classObj as SpaceNewsFeed, ser, polymorphicRegistry)
      }
      "TeamPermissionContextIdentifier" -> {
        serializeTeamPermissionContextIdentifier(classObj as TeamPermissionContextIdentifier, ser, 
        polymorphicRegistry)
      }
      "TextDocumentBodyCreateIn" -> {
        serializeTextDocumentBodyCreateIn(classObj as TextDocumentBodyCreateIn, ser, polymorphicRegistry)
      }
      "TeamPermissionContext" -> {
        // TeamPermissionContext is delegated whole, whereas ProjectPermissionContext is built
        // inline above.
        serializeTeamPermissionContext(classObj as TeamPermissionContext, ser, polymorphicRegistry)
      }
      "TutorialModification" -> {
        serializeTutorialModification(classObj as TutorialModification, ser, polymorphicRegistry)
      }
      "SecretParameterRecord" -> {
        serializeSecretParameterRecord(classObj as SecretParameterRecord, ser, polymorphicRegistry)
      }
      "TeamMembershipIdentifier" -> {
        serializeTeamMembershipIdentifier(classObj as TeamMembershipIdentifier, ser, polymorphicRegistry)
      }
      "SubscriptionDTO" -> {
        serializeSubscriptionDTO(classObj as SubscriptionDTO, ser, polymorphicRegistry)
      }
      "TD_MemberProfile" -> {
        serializeTD_MemberProfile(classObj as TD_MemberProfile, ser, polymorphicRegistry)
      }
      "ProjectMembersRecord" -> {
        serializeProjectMembersRecord(classObj as ProjectMembersRecord, ser, polymorphicRegistry)
      }
      "TD_LocationStats" -> {
        serializeTD_LocationStats(classObj as TD_LocationStats, ser, polymorphicRegistry)
      }
      "PublicHolidayShort" -> {
        serializePublicHolidayShort(classObj as PublicHolidayShort, ser, polymorphicRegistry)
      }
      "TeamWithRights" -> {
        serializeTeamWithRights(classObj as TeamWithRights, ser, polymorphicRegistry)
      }
      "ProjectSidebarItem" -> {
        serializeProjectSidebarItem(classObj as ProjectSidebarItem, ser, polymorphicRegistry)
      }
      else -> {
        // Reached for any name without a branch. The message carries that name, so typeName "Foo"
        // gives "type Foo is not registered", and nothing is written to ser first.
        throw IllegalArgumentException("type $typeName is not registered")
        
      }
    }
    
    // The explicit Unit matches the return type of the function type this object implements.
    return Unit
    
  }
  
}
