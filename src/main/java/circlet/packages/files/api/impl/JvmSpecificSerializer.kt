/*
 * Turns API objects into JSON by switching on the type name the value was registered under. The
 * caller passes the value, a builder context around the target object node, that name and the
 * serialization registry. Most names forward to a shared serialize function that takes the same
 * context and registry, while a few classes are written field by field here. A nested object is
 * built in a fresh object node behind its own JsonBuilderContext and then handed to the field
 * context's sink. An array is created from the outer factory, set on the outer node first and
 * filled afterwards; the registry is only passed along, and a name with no branch ends in
 * IllegalArgumentException.
 */
package circlet.packages.files.api.impl

import com.fasterxml.jackson.databind.JsonNode
import circlet.client.api.M2ChannelContentArticle
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.M2ChannelContentNamedPrivateChannel
import circlet.client.api.M2ChannelContentRecord
import circlet.client.api.M2ChannelContentThread
import circlet.client.api.M2ChannelCreatedItemDetails
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2ChannelRestoredItemDetails
import circlet.client.api.M2DraftEditorAddedItemContent
import circlet.client.api.M2DraftEditorTeamAddedItemContent
import circlet.client.api.M2ExternalStatusFailureItemContent
import circlet.client.api.M2ExternalStatusSucceedItemContent
import circlet.client.api.M2MaintenanceActionContent
import circlet.client.api.M2PollContent
import circlet.client.api.M2PrivateConversationChannelContent
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.M2TaskExecutionFailureItemContent
import circlet.client.api.M2TaskExecutionSucceedItemContent
import circlet.client.api.M2TextItemContent
import circlet.client.api.M2UserLeftChannel
import circlet.client.api.MarkAsUnreadResponse
import circlet.client.api.MdTextDocumentContent
import circlet.client.api.MeetingRecord
import circlet.client.api.MembersAddedItemDetails
import circlet.client.api.MembershipMCExtension
import circlet.client.api.MessageHitDetails
import circlet.client.api.MessageInfo
import circlet.client.api.MessageWithMention
import circlet.client.api.MobileAppSettings
import circlet.client.api.MobilePushEvent
import circlet.client.api.NavBarMenuItem
import circlet.client.api.NewItemActionData
import circlet.client.api.NewMessage
import circlet.client.api.NotificationDefaultsContext
import circlet.client.api.OrgSettings
import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.OrganizationRecord
import circlet.client.api.P2PChannelFilter
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectActivity
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.PR_ProjectMemberAvailabilityStats
import circlet.client.api.PR_ProjectStats
import circlet.client.api.PackageRepositoryPermissionContext
import circlet.client.api.PackageRepositoryPermissionContextIdentifier
import circlet.client.api.ParticipantOnProject
import circlet.client.api.ParticipantTeamOnProject
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.PersonalDocumentContainerInfo
import circlet.client.api.PersonalDocumentContainerInfoIn
import circlet.client.api.PersonalProjectPinsRecord
import circlet.client.api.PlainParameterRecord
import circlet.client.api.PollRecord
import circlet.client.api.PrincipalIn
import circlet.client.api.PrivateChannelPermissionContext
import circlet.client.api.PrivateFeed
import circlet.client.api.PrivateProjectPermissionContext
import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.ProfileAccessRecord
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProfileDocumentsRootFolderRecord
import circlet.client.api.ProfileExternalIdRecord
import circlet.client.api.ProfileFilter
import circlet.client.api.ProfileHitDetails
import circlet.client.api.ProfileHolidays
import circlet.client.api.ProfileLocationHistoryRecord
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileManagersRecord
import circlet.client.api.ProfileMembershipHistoryRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileNavBarProjects
import circlet.client.api.ProfileOnboardingRecord
import circlet.client.api.ProfileOrgRelationFilter
import circlet.client.api.ProfilePermissionContext
import circlet.client.api.ProfilePermissionContextIdentifier
import circlet.client.api.ProfilePermissionTarget
import circlet.client.api.ProfileProjectSidebarSettings
import circlet.client.api.ProfileRights
import circlet.client.api.ProfileSensitiveDataRecord
import circlet.client.api.ProfileSetting
import circlet.client.api.ProfileSettingDefault
import circlet.client.api.ProfileTopicsRecord
import circlet.client.api.ProfileWithRights
import circlet.client.api.ProjectAdminRoleApi
import circlet.client.api.ProjectAdministratorRoleIn
import circlet.client.api.ProjectBookContainerInfoIn
import circlet.client.api.ProjectCollaboratorsRecord
import circlet.client.api.ProjectCustomRoleApi
import circlet.client.api.ProjectCustomRoleIn
import circlet.client.api.ProjectExternalRoleApi
import circlet.client.api.ProjectExternalRoleIn
import circlet.client.api.ProjectFeaturePinnedItem
import circlet.client.api.ProjectFeaturePinsIn
import circlet.client.api.ProjectFeatureState
import circlet.client.api.ProjectFeatureUsage
import circlet.client.api.ProjectFeaturesRecord
import circlet.client.api.ProjectFeaturesUsageRecord
import circlet.client.api.ProjectFilter
import circlet.client.api.ProjectGoToContext
import circlet.client.api.impl.serializeApiFlags
import circlet.client.api.impl.serializeCPrincipal
import circlet.client.api.impl.serializeM2ChannelContactInfo
import circlet.client.api.impl.serializeM2ChannelContentMember
import circlet.client.api.impl.serializeM2ChannelContentNamedPrivateChannel
import circlet.client.api.impl.serializeM2ChannelContentRecord
import circlet.client.api.impl.serializeM2ChannelContentThread
import circlet.client.api.impl.serializeM2ChannelRestoredItemDetails
import circlet.client.api.impl.serializeM2DraftEditorAddedItemContent
import circlet.client.api.impl.serializeM2DraftEditorTeamAddedItemContent
import circlet.client.api.impl.serializeM2ExternalStatusFailureItemContent
import circlet.client.api.impl.serializeM2ExternalStatusSucceedItemContent
import circlet.client.api.impl.serializeM2PrivateConversationChannelContent
import circlet.client.api.impl.serializeM2SharedChannelContent
import circlet.client.api.impl.serializeM2TaskExecutionFailureItemContent
import circlet.client.api.impl.serializeM2TaskExecutionSucceedItemContent
import circlet.client.api.impl.serializeM2TextItemContent
import circlet.client.api.impl.serializeM2UserLeftChannel
import circlet.client.api.impl.serializeMdTextDocumentContent
import circlet.client.api.impl.serializeMessageInfo
import circlet.client.api.impl.serializeMessageWithMention
import circlet.client.api.impl.serializeMobilePushEvent
import circlet.client.api.impl.serializeNewItemActionData
import circlet.client.api.impl.serializeNewMessage
import circlet.client.api.impl.serializeNotificationDefaultsContext
import circlet.client.api.impl.serializeOrgSettings
import circlet.client.api.impl.serializeOrganizationContactsRecord
import circlet.client.api.impl.serializeOrganizationRecord
import circlet.client.api.impl.serializeP2PChannelFilter
import circlet.client.api.impl.serializePR_Project
import circlet.client.api.impl.serializePR_ProjectActivity
import circlet.client.api.impl.serializePR_ProjectMemberAvailabilityStats
import circlet.client.api.impl.serializePR_ProjectStats
import circlet.client.api.impl.serializePackageRepositoryPermissionContextIdentifier
import circlet.client.api.impl.serializeParticipantOnProject
import circlet.client.api.impl.serializeParticipantTeamOnProject
import circlet.client.api.impl.serializePermissionContextIdentifier
import circlet.client.api.impl.serializePersonalDocumentContainerInfo
import circlet.client.api.impl.serializePersonalDocumentContainerInfoIn
import circlet.client.api.impl.serializePersonalProjectPinsRecord
import circlet.client.api.impl.serializePlainParameterRecord
import circlet.client.api.impl.serializePollRecord
import circlet.client.api.impl.serializePrincipalIn
import circlet.client.api.impl.serializePrivateChannelPermissionContext
import circlet.client.api.impl.serializePrivateFeed
import circlet.client.api.impl.serializePrivateProjectPermissionContext
import circlet.client.api.impl.serializeProfileAbsencesRecord
import circlet.client.api.impl.serializeProfileAccessRecord
import circlet.client.api.impl.serializeProfileContactsRecord
import circlet.client.api.impl.serializeProfileDocumentsRootFolderRecord
import circlet.client.api.impl.serializeProfileFilter
import circlet.client.api.impl.serializeProfileHitDetails
import circlet.client.api.impl.serializeProfileLocationHistoryRecord
import circlet.client.api.impl.serializeProfileLocationsRecord
import circlet.client.api.impl.serializeProfileManagersRecord
import circlet.client.api.impl.serializeProfileMembershipHistoryRecord
import circlet.client.api.impl.serializeProfileMembershipRecord
import circlet.client.api.impl.serializeProfileNavBarProjects
import circlet.client.api.impl.serializeProfileOnboardingRecord
import circlet.client.api.impl.serializeProfileOrgRelationFilter
import circlet.client.api.impl.serializeProfilePermissionContext
import circlet.client.api.impl.serializeProfilePermissionContextIdentifier
import circlet.client.api.impl.serializeProfilePermissionTarget
import circlet.client.api.impl.serializeProfileRights
import circlet.client.api.impl.serializeProfileSensitiveDataRecord
import circlet.client.api.impl.serializeProfileSetting
import circlet.client.api.impl.serializeProfileSettingDefault
import circlet.client.api.impl.serializeProfileTopicsRecord
import circlet.client.api.impl.serializeProfileWithRights
import circlet.client.api.impl.serializeProjectAdminRoleApi
import circlet.client.api.impl.serializeProjectAdministratorRoleIn
import circlet.client.api.impl.serializeProjectCollaboratorsRecord
import circlet.client.api.impl.serializeProjectCustomRoleApi
import circlet.client.api.impl.serializeProjectCustomRoleIn
import circlet.client.api.impl.serializeProjectExternalRoleApi
import circlet.client.api.impl.serializeProjectExternalRoleIn
import circlet.client.api.impl.serializeProjectFeaturePinnedItem
import circlet.client.api.impl.serializeProjectFeatureState
import circlet.client.api.impl.serializeProjectFeatureUsage
import circlet.client.api.impl.serializeProjectFeaturesUsageRecord
import circlet.client.api.impl.serializeProjectGoToContext
import circlet.client.api.impl.serializeProjectSidebarItem
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

import circlet.platform.api.toJavaDateTime

/**
 * Writes the JVM-specific API classes into JSON, choosing the layout by the registered type name.
 */
object JvmSpecificSerializer : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    /**
     * typeName, not the runtime class of value, picks the branch. Every branch starts by casting
     * value to the class it expects, so a value whose class does not match the name fails with
     * ClassCastException before anything is written for it.
     */
    override fun invoke(value: Any, ctx: JsonBuilderContext, typeName: String, registry: ExtendableSerializationRegistry) {
        // mapper, factory and node are read once from the outer context. Every branch that builds
        // a top-level array reuses them, so those arrays come from the outer factory and are set
        // straight on the outer node rather than through a field context.
        val mapper = ctx.mapper
        val factory = ctx.nodeFactory
        val node = ctx.node
        // An alias of value used by every branch's cast; it holds the same reference as the
        // parameter.
        @Suppress("LocalVariableName") val __value = value
        // Each case is an exact, case-sensitive match on typeName, and any name not listed reaches
        // the else branch, which throws IllegalArgumentException with the name in its message.
        when (typeName) {
            "PersonalDocumentContainerInfoIn" -> serializePersonalDocumentContainerInfoIn(__value as PersonalDocumentContainerInfoIn, ctx, registry)
            "M2MaintenanceActionContent" -> {
                val content = __value as M2MaintenanceActionContent
                // putString takes the key first, but putBoolean takes the value first and the key
                // second, and so does putInt everywhere in this method. Swapping the arguments of
                // one call would not match the parameter order of the other.
                ctx.putString("action", content.action)
                ctx.putString("details", content.details)
                // success is written through putBoolean with no null check, unlike the optional
                // fields in later branches.
                ctx.putBoolean(content.success, "success")
            }
            // Has no fields to write; only the type is checked.
            "M2ChannelCreatedItemDetails" -> { __value as M2ChannelCreatedItemDetails }
            "Cancelled" -> serializeCancelled(__value as MobilePushEvent.Cancelled, ctx, registry)
            "NavBarMenuItem" -> {
                val item = __value as NavBarMenuItem
                // A flat layout of two fields. enabled goes through putBoolean in value-then-key
                // order, and item goes through putString in key-then-value order.
                ctx.putBoolean(item.enabled, "enabled")
                ctx.putString("item", item.item)
            }
            "M2ChannelContentArticle" -> {
                // Referenced entities are written as their id strings, not as nested objects.
                // article and articleContent are read without null checks, while channel and
                // details are written only when present, so a null channel leaves out its key
                // instead of writing a JSON null.
                val article = __value as M2ChannelContentArticle
                ctx.putString("article", article.article.id)
                ctx.putString("articleContent", article.articleContent.id)
                val channel = article.channel
                if (channel != null) {
                    ctx.putString("channel", channel.id)
                }
                val details = article.details
                if (details != null) {
                    ctx.putString("details", details.id)
                }
            }
            // Has no fields to write; only the type is checked.
            "MembershipMCExtension" -> { __value as MembershipMCExtension }
            "MessageHitDetails" -> {
                // Four references are flattened to their ids and read without null checks.
                // bridgeRef, channel, readerRef and ref each become one string key.
                val details = __value as MessageHitDetails
                ctx.putString("bridgeRef", details.bridgeRef.id)
                ctx.putString("channel", details.channel.id)
                ctx.putString("readerRef", details.readerRef.id)
                ctx.putString("ref", details.ref.id)
                // subscore is passed to putValue as it stands, so its JSON form depends on how
                // that call and the mapper handle its type.
                ctx.putValue("subscore", details.subscore)
                // thread is used directly as a string, not through an id, and is skipped when
                // null. threadStarter below is always written.
                val thread = details.thread
                if (thread != null) {
                    ctx.putString("thread", thread)
                }
                ctx.putBoolean(details.threadStarter, "threadStarter")
            }
            "ProjectBookContainerInfoIn" -> {
                // bookFolderId is optional and left out when null, while bookId is always written.
                // An info with only a book id yields a single bookId key.
                val info = __value as ProjectBookContainerInfoIn
                val bookFolderId = info.bookFolderId
                if (bookFolderId != null) {
                    ctx.putString("bookFolderId", bookFolderId)
                }
                ctx.putString("bookId", info.bookId)
            }
            "M2ChannelRecord" -> {
                // The most nested layout in this method: flat fields, then a contact object, then
                // an optional lastMessage object and an optional participants array of objects.
                // Each object is built in its own node and handed to the sink of the field or
                // array slot it belongs to.
                val record = __value as M2ChannelRecord
                ctx.putBoolean(record.archived, "archived")
                ctx.putString("arenaId", record.arenaId)
                // channelArchived is nullable and leaves out its key when null, whereas archived
                // above is written for every record.
                val channelArchived = record.channelArchived
                if (channelArchived != null) {
                    ctx.putBoolean(channelArchived, "channelArchived")
                }
                // The contact field context and node are created before the null check on
                // record.contact. When contact is null, contactNode stays empty and is still
                // handed to the sink below, unlike lastMessage, which is skipped entirely when
                // null.
                val contactContext = ctx.field("contact")
                val contactFactory = contactContext.nodeFactory
                val contactNode = contactFactory.objectNode()
                // A new builder is wrapped around the fresh node, so the puts below fill
                // contactNode and not the outer record node.
                val contactBuilder = JsonBuilderContext(contactNode, contactFactory, contactContext.mapper)
                val contact = record.contact
                if (contact != null) {
                    // defaultName and key are written only inside the null check, so they appear
                    // only in a non-empty contact object.
                    contactBuilder.putString("defaultName", contact.defaultName)
                    val ext = contact.ext
                    if (ext != null) {
                        // ext nests one level deeper: a field context created under the contact
                        // builder, filled by serializeM2ChannelContactInfo. Its node reaches its
                        // sink only when ext is non-null.
                        val extContext = contactBuilder.field("ext")
                        val extFactory = extContext.nodeFactory
                        val extNode = extFactory.objectNode()
                        serializeM2ChannelContactInfo(ext, JsonBuilderContext(extNode, extFactory, extContext.mapper), registry)
                        // Hands the filled ext node to the sink of the field context created under
                        // contact, not under the outer record.
                        extContext.sink.invoke(extNode)
                    }
                    contactBuilder.putString("key", contact.key)
                }
                // Passes contactNode on whether or not contact was null. For a null contact the
                // sink receives an empty object node.
                contactContext.sink.invoke(contactNode)
                ctx.putString("id", record.id)
                // lastMessage uses the same sequence of field context, node, builder and sink, but
                // all of it sits inside the null check, so a null lastMessage creates no field
                // context at all.
                val lastMessage = record.lastMessage
                if (lastMessage != null) {
                    val lastMessageContext = ctx.field("lastMessage")
                    val lastMessageFactory = lastMessageContext.nodeFactory
                    val lastMessageNode = lastMessageFactory.objectNode()
                    serializeMessageInfo(lastMessage, JsonBuilderContext(lastMessageNode, lastMessageFactory, lastMessageContext.mapper), registry)
                    lastMessageContext.sink.invoke(lastMessageNode)
                }
                // participants is optional as a whole. Null leaves out the key, an empty list
                // writes an empty array, and each element becomes one object in the list's
                // iteration order.
                val participants = record.participants
                if (participants != null) {
                    // The array comes from the outer factory captured at the top of the method,
                    // not from a field context.
                    val participantsNode = factory.arrayNode()
                    // The array is set on the outer node before it is filled. Jackson nodes are
                    // mutable, so elements added afterwards through participantsContext appear
                    // under the participants key.
                    node.set<JsonNode>("participants", participantsNode)
                    val participantsContext = JsonArrayBuilderContext(participantsNode, factory, mapper)
                    for (participant in participants) {
                        // addObject yields a context for one new array slot. The participant's
                        // object goes to that slot only when its sink is invoked at the end of the
                        // loop pass.
                        val participantContext = participantsContext.addObject()
                        val participantFactory = participantContext.nodeFactory
                        val participantNode = participantFactory.objectNode()
                        val participantBuilder = JsonBuilderContext(participantNode, participantFactory, participantContext.mapper)
                        // messageCount is written for every participant, while pendingMessageCount
                        // below is optional.
                        participantBuilder.putInt(participant.messageCount, "messageCount")
                        // pendingMessageCount is left out when null and otherwise converted with
                        // toInt before writing.
                        val pendingMessageCount = participant.pendingMessageCount
                        if (pendingMessageCount != null) {
                            participantBuilder.putInt(pendingMessageCount.toInt(), "pendingMessageCount")
                        }
                        // As with contact, the principal field context and node are created before
                        // the null check. A participant without a principal still sends an empty
                        // principal object to the sink.
                        val principalContext = participantBuilder.field("principal")
                        val principalFactory = principalContext.nodeFactory
                        val principalNode = principalFactory.objectNode()
                        val principalBuilder = JsonBuilderContext(principalNode, principalFactory, principalContext.mapper)
                        val principal = participant.principal
                        if (principal != null) {
                            // serializeCPrincipal writes into principalBuilder, whose node is
                            // principalNode, not the participant node.
                            serializeCPrincipal(principal, principalBuilder, registry)
                        }
                        // The principal node is handed to its sink before the participant node is,
                        // so the child is attached under principal first.
                        principalContext.sink.invoke(principalNode)
                        // Hands the participant node to its array slot last, completing one array
                        // element per loop pass.
                        participantContext.sink.invoke(participantNode)
                    }
                }
                // totalMessages is written after the nested parts, in putInt's value-then-key
                // order.
                ctx.putInt(record.totalMessages, "totalMessages")
            }
            "M2UserLeftChannel" -> serializeM2UserLeftChannel(__value as M2UserLeftChannel, ctx, registry)
            "ProfileFilter" -> serializeProfileFilter(__value as ProfileFilter, ctx, registry)
            "ParticipantTeamOnProject" -> serializeParticipantTeamOnProject(__value as ParticipantTeamOnProject, ctx, registry)
            "ProjectFeaturePinsIn" -> {
                val pins = __value as ProjectFeaturePinsIn
                // feature is written as a bare value through the field context rather than as an
                // object. feature.name goes straight into featureContext, and nothing is put there
                // when feature is null.
                val featureContext = ctx.field("feature")
                val feature = pins.feature
                if (feature != null) {
                    featureContext.putString(feature.name)
                }
                // items has no null check, so an empty list still produces an empty items array on
                // the outer node.
                val itemsNode = factory.arrayNode()
                node.set<JsonNode>("items", itemsNode)
                val itemsContext = JsonArrayBuilderContext(itemsNode, factory, mapper)
                // Each pinned item becomes its own object filled by
                // serializeProjectFeaturePinnedItem, the same function the top-level
                // ProjectFeaturePinnedItem case calls. The element layout is identical in both
                // places.
                for (item in pins.items) {
                    val itemContext = itemsContext.addObject()
                    val itemFactory = itemContext.nodeFactory
                    val itemNode = itemFactory.objectNode()
                    serializeProjectFeaturePinnedItem(item, JsonBuilderContext(itemNode, itemFactory, itemContext.mapper), registry)
                    itemContext.sink.invoke(itemNode)
                }
            }
            "MdTextDocumentContent" -> serializeMdTextDocumentContent(__value as MdTextDocumentContent, ctx, registry)
            "M2ChannelContentNamedPrivateChannel" -> serializeM2ChannelContentNamedPrivateChannel(__value as M2ChannelContentNamedPrivateChannel, ctx, registry)
            "M2DraftEditorTeamAddedItemContent" -> serializeM2DraftEditorTeamAddedItemContent(__value as M2DraftEditorTeamAddedItemContent, ctx, registry)
            "NotificationDefaultsContext" -> serializeNotificationDefaultsContext(__value as NotificationDefaultsContext, ctx, registry)
            "NewItemActionData" -> serializeNewItemActionData(__value as NewItemActionData, ctx, registry)
            "ProjectFeaturePinnedItem" -> serializeProjectFeaturePinnedItem(__value as ProjectFeaturePinnedItem, ctx, registry)
            "PR_ProjectComplete" -> {
                // Six references are written as id strings. collaborators and guests are optional
                // and skipped when null, while members, project, repos and tags are read without
                // null checks.
                val complete = __value as PR_ProjectComplete
                val collaborators = complete.collaborators
                if (collaborators != null) {
                    ctx.putString("collaborators", collaborators.id)
                }
                val guests = complete.guests
                if (guests != null) {
                    ctx.putString("guests", guests.id)
                }
                ctx.putString("members", complete.members.id)
                // permissions follows the contact pattern. Its object is always handed to the
                // sink, empty when permissions is null, and otherwise holding a rights array.
                val permissionsContext = ctx.field("permissions")
                val permissionsFactory = permissionsContext.nodeFactory
                val permissionsNode = permissionsFactory.objectNode()
                val permissionsBuilder = JsonBuilderContext(permissionsNode, permissionsFactory, permissionsContext.mapper)
                val permissions = complete.permissions
                if (permissions != null) {
                    // Unlike the top-level arrays, rights takes its factory and mapper from
                    // permissionsBuilder and is set on permissionsNode, so it nests inside the
                    // permissions object and not on the outer node.
                    val rightsFactory = permissionsBuilder.nodeFactory
                    val rightsNode = rightsFactory.arrayNode()
                    permissionsBuilder.node.set<JsonNode>("rights", rightsNode)
                    val rightsContext = JsonArrayBuilderContext(rightsNode, rightsFactory, permissionsBuilder.mapper)
                    // Each right becomes an object with exactly the keys code and typeCode. Two
                    // rights produce two objects in iteration order, and an empty rights list
                    // gives an empty array inside permissions.
                    for (right in permissions.rights) {
                        val rightContext = rightsContext.addObject()
                        val rightFactory = rightContext.nodeFactory
                        val rightNode = rightFactory.objectNode()
                        val rightBuilder = JsonBuilderContext(rightNode, rightFactory, rightContext.mapper)
                        rightBuilder.putString("code", right.code)
                        rightBuilder.putString("typeCode", right.typeCode)
                        rightContext.sink.invoke(rightNode)
                    }
                }
                // Hands over the permissions object only after its rights array is complete.
                permissionsContext.sink.invoke(permissionsNode)
                // The remaining references follow the permissions object and are written as plain
                // id strings.
                ctx.putString("project", complete.project.id)
                ctx.putString("repos", complete.repos.id)
                ctx.putString("tags", complete.tags.id)
            }
            "M2SharedChannelContent" -> serializeM2SharedChannelContent(__value as M2SharedChannelContent, ctx, registry)
            "M2ChannelContentThread" -> serializeM2ChannelContentThread(__value as M2ChannelContentThread, ctx, registry)
            "M2TaskExecutionSucceedItemContent" -> serializeM2TaskExecutionSucceedItemContent(__value as M2TaskExecutionSucceedItemContent, ctx, registry)
            "M2ChannelRestoredItemDetails" -> serializeM2ChannelRestoredItemDetails(__value as M2ChannelRestoredItemDetails, ctx, registry)
            "PersonalDocumentContainerInfo" -> serializePersonalDocumentContainerInfo(__value as PersonalDocumentContainerInfo, ctx, registry)
            "ProfilePermissionTarget" -> serializeProfilePermissionTarget(__value as ProfilePermissionTarget, ctx, registry)
            "ProjectFilter" -> {
                // The cast and the field read happen in one expression. A filter with a null ref
                // writes no keys at all, leaving the object empty.
                val ref = (__value as ProjectFilter).ref
                if (ref != null) {
                    ctx.putString("ref", ref.id)
                }
            }
            "M2TaskExecutionFailureItemContent" -> serializeM2TaskExecutionFailureItemContent(__value as M2TaskExecutionFailureItemContent, ctx, registry)
            "MessageWithMention" -> serializeMessageWithMention(__value as MessageWithMention, ctx, registry)
            "ProfileMembershipHistoryRecord" -> serializeProfileMembershipHistoryRecord(__value as ProfileMembershipHistoryRecord, ctx, registry)
            "M2PollContent" -> ctx.putString("poll", (__value as M2PollContent).poll.id)
            "ProfileSetting" -> serializeProfileSetting(__value as ProfileSetting, ctx, registry)
            "ProfileManagersRecord" -> serializeProfileManagersRecord(__value as ProfileManagersRecord, ctx, registry)
            "MobileAppSettings" -> {
                val settings = __value as MobileAppSettings
                // flags uses the same pattern as contact. With null flags an empty object still
                // reaches the flags sink; otherwise serializeApiFlags fills it through
                // flagsBuilder.
                val flagsContext = ctx.field("flags")
                val flagsFactory = flagsContext.nodeFactory
                val flagsNode = flagsFactory.objectNode()
                val flagsBuilder = JsonBuilderContext(flagsNode, flagsFactory, flagsContext.mapper)
                val flags = settings.flags
                if (flags != null) {
                    serializeApiFlags(flags, flagsBuilder, registry)
                }
                flagsContext.sink.invoke(flagsNode)
                // onPrem and serverVersion come after flags and are read without null checks.
                ctx.putBoolean(settings.onPrem, "onPrem")
                ctx.putString("serverVersion", settings.serverVersion)
            }
            "PackageRepositoryPermissionContext" -> serializePackageRepositoryPermissionContext(__value as PackageRepositoryPermissionContext, ctx, registry)
            "P2PChannelFilter" -> serializeP2PChannelFilter(__value as P2PChannelFilter, ctx, registry)
            "PR_Project" -> serializePR_Project(__value as PR_Project, ctx, registry)
            "MeetingRecord" -> {
                // Date and time fields are wrapped rather than written flat. finishes and starts
                // each become an object whose only key, value, holds the iso string, and timezone
                // becomes an object with an id key.
                val record = __value as MeetingRecord
                // allDay, archived and arenaId are always written, while article is written as its
                // id only when present.
                ctx.putBoolean(record.allDay, "allDay")
                ctx.putBoolean(record.archived, "archived")
                ctx.putString("arenaId", record.arenaId)
                val article = record.article
                if (article != null) {
                    ctx.putString("article", article.id)
                }
                // finishes is always handed to its sink. When finishes is null the object stays
                // empty, so a meeting without an end still sends an empty finishes object.
                val finishesContext = ctx.field("finishes")
                val finishesFactory = finishesContext.nodeFactory
                val finishesNode = finishesFactory.objectNode()
                val finishesBuilder = JsonBuilderContext(finishesNode, finishesFactory, finishesContext.mapper)
                val finishes = record.finishes
                if (finishes != null) {
                    // The iso string goes under a value key inside the finishes object, not
                    // directly under finishes.
                    finishesBuilder.putString("value", finishes.iso)
                }
                finishesContext.sink.invoke(finishesNode)
                // id is written between the finishes object and the participants array, with no
                // null check.
                ctx.putString("id", record.id)
                // participants is read without a null check here, unlike in M2ChannelRecord. An
                // empty list writes an empty array, and each participant becomes an object.
                val participantsNode = factory.arrayNode()
                node.set<JsonNode>("participants", participantsNode)
                val participantsContext = JsonArrayBuilderContext(participantsNode, factory, mapper)
                for (participant in record.participants) {
                    val participantContext = participantsContext.addObject()
                    val participantFactory = participantContext.nodeFactory
                    val participantNode = participantFactory.objectNode()
                    val participantBuilder = JsonBuilderContext(participantNode, participantFactory, participantContext.mapper)
                    // status is a bare value written through its field context, like feature in
                    // ProjectFeaturePinsIn. Nothing is put for a null status, while user is always
                    // written as an id.
                    val statusContext = participantBuilder.field("status")
                    val status = participant.status
                    if (status != null) {
                        statusContext.putString(status.name)
                    }
                    participantBuilder.putString("user", participant.user.id)
                    participantContext.sink.invoke(participantNode)
                }
                // rooms is an array of plain id strings rather than objects. Rooms with ids r1 and
                // r2 give ["r1", "r2"], and no rooms give [].
                val roomsNode = factory.arrayNode()
                node.set<JsonNode>("rooms", roomsNode)
                val roomsContext = JsonArrayBuilderContext(roomsNode, factory, mapper)
                for (room in record.rooms) {
                    roomsContext.addString(room.id)
                }
                // starts repeats the finishes steps exactly. Its object is always handed over and
                // is empty when starts is null.
                val startsContext = ctx.field("starts")
                val startsFactory = startsContext.nodeFactory
                val startsNode = startsFactory.objectNode()
                val startsBuilder = JsonBuilderContext(startsNode, startsFactory, startsContext.mapper)
                val starts = record.starts
                if (starts != null) {
                    startsBuilder.putString("value", starts.iso)
                }
                startsContext.sink.invoke(startsNode)
                // timezone differs from finishes and starts. Its field context and node are
                // created only when timezone is non-null, so a null timezone sends nothing to any
                // sink.
                val timezone = record.timezone
                if (timezone != null) {
                    val timezoneContext = ctx.field("timezone")
                    val timezoneFactory = timezoneContext.nodeFactory
                    val timezoneNode = timezoneFactory.objectNode()
                    // The builder is used for a single put and not kept, since the node already
                    // holds the result once the put returns.
                    JsonBuilderContext(timezoneNode, timezoneFactory, timezoneContext.mapper).putString("id", timezone.id)
                    timezoneContext.sink.invoke(timezoneNode)
                }
            }
            "ProfileExternalIdRecord" -> {
                val record = __value as ProfileExternalIdRecord
                // archived is written as the constant false and is not read from the record;
                // ProjectFeaturesRecord does the same.
                ctx.putBoolean(false, "archived")
                ctx.putString("arenaId", record.arenaId)
                // externalId is optional and left out when null, while arenaId and id are always
                // written.
                val externalId = record.externalId
                if (externalId != null) {
                    ctx.putString("externalId", externalId)
                }
                ctx.putString("id", record.id)
            }
            "MarkAsUnreadResponse" -> {
                val response = __value as MarkAsUnreadResponse
                // counter and unread are always written, while markedMessageId and readTime appear
                // only when present.
                ctx.putInt(response.counter, "counter")
                val markedMessageId = response.markedMessageId
                if (markedMessageId != null) {
                    ctx.putString("markedMessageId", markedMessageId)
                }
                val readTime = response.readTime
                if (readTime != null) {
                    // readTime is converted with toJavaDateTime and written through putValue. Its
                    // JSON form therefore depends on how the mapper handles the converted value,
                    // not on an iso string as in MeetingRecord.
                    ctx.putValue("readTime", readTime.toJavaDateTime())
                }
                ctx.putBoolean(response.unread, "unread")
            }
            "M2ChannelContentMember" -> serializeM2ChannelContentMember(__value as M2ChannelContentMember, ctx, registry)
            "ProjectGoToContext" -> serializeProjectGoToContext(__value as ProjectGoToContext, ctx, registry)
            "ProfileLocationsRecord" -> serializeProfileLocationsRecord(__value as ProfileLocationsRecord, ctx, registry)
            "ProfileSettingDefault" -> serializeProfileSettingDefault(__value as ProfileSettingDefault, ctx, registry)
            "M2ExternalStatusSucceedItemContent" -> serializeM2ExternalStatusSucceedItemContent(__value as M2ExternalStatusSucceedItemContent, ctx, registry)
            "ProfileNavBarProjects" -> serializeProfileNavBarProjects(__value as ProfileNavBarProjects, ctx, registry)
            "M2ChannelContentRecord" -> serializeM2ChannelContentRecord(__value as M2ChannelContentRecord, ctx, registry)
            "ProfileContactsRecord" -> serializeProfileContactsRecord(__value as ProfileContactsRecord, ctx, registry)
            "M2TextItemContent" -> serializeM2TextItemContent(__value as M2TextItemContent, ctx, registry)
            "ParticipantOnProject" -> serializeParticipantOnProject(__value as ParticipantOnProject, ctx, registry)
            "ProfileHitDetails" -> serializeProfileHitDetails(__value as ProfileHitDetails, ctx, registry)
            "PrivateProjectPermissionContext" -> serializePrivateProjectPermissionContext(__value as PrivateProjectPermissionContext, ctx, registry)
            "PollRecord" -> serializePollRecord(__value as PollRecord, ctx, registry)
            "ProfileOnboardingRecord" -> serializeProfileOnboardingRecord(__value as ProfileOnboardingRecord, ctx, registry)
            "ProfileRights" -> serializeProfileRights(__value as ProfileRights, ctx, registry)
            "ProfileLocationHistoryRecord" -> serializeProfileLocationHistoryRecord(__value as ProfileLocationHistoryRecord, ctx, registry)
            "PR_ProjectStats" -> serializePR_ProjectStats(__value as PR_ProjectStats, ctx, registry)
            "ProfilePermissionContextIdentifier" -> serializeProfilePermissionContextIdentifier(__value as ProfilePermissionContextIdentifier, ctx, registry)
            "PlainParameterRecord" -> serializePlainParameterRecord(__value as PlainParameterRecord, ctx, registry)
            "PermissionContextIdentifier" -> serializePermissionContextIdentifier(__value as PermissionContextIdentifier, ctx, registry)
            "ProjectExternalRoleApi" -> serializeProjectExternalRoleApi(__value as ProjectExternalRoleApi, ctx, registry)
            "ProjectExternalRoleIn" -> serializeProjectExternalRoleIn(__value as ProjectExternalRoleIn, ctx, registry)
            "PR_ProjectActivity" -> serializePR_ProjectActivity(__value as PR_ProjectActivity, ctx, registry)
            "PrincipalIn" -> serializePrincipalIn(__value as PrincipalIn, ctx, registry)
            "ProjectCustomRoleApi" -> serializeProjectCustomRoleApi(__value as ProjectCustomRoleApi, ctx, registry)
            "PrivateChannelPermissionContext" -> serializePrivateChannelPermissionContext(__value as PrivateChannelPermissionContext, ctx, registry)
            "ProjectAdminRoleApi" -> serializeProjectAdminRoleApi(__value as ProjectAdminRoleApi, ctx, registry)
            "ProjectFeatureUsage" -> serializeProjectFeatureUsage(__value as ProjectFeatureUsage, ctx, registry)
            "OrgSettings" -> serializeOrgSettings(__value as OrgSettings, ctx, registry)
            "MobilePushEvent" -> serializeMobilePushEvent(__value as MobilePushEvent, ctx, registry)
            "ProfileAbsencesRecord" -> serializeProfileAbsencesRecord(__value as ProfileAbsencesRecord, ctx, registry)
            "ProfileWithRights" -> serializeProfileWithRights(__value as ProfileWithRights, ctx, registry)
            "MessageInfo" -> serializeMessageInfo(__value as MessageInfo, ctx, registry)
            "ProjectCollaboratorsRecord" -> serializeProjectCollaboratorsRecord(__value as ProjectCollaboratorsRecord, ctx, registry)
            "ProjectFeatureState" -> serializeProjectFeatureState(__value as ProjectFeatureState, ctx, registry)
            "ProjectCustomRoleIn" -> serializeProjectCustomRoleIn(__value as ProjectCustomRoleIn, ctx, registry)
            "PersonalProjectPinsRecord" -> serializePersonalProjectPinsRecord(__value as PersonalProjectPinsRecord, ctx, registry)
            "NewMessage" -> serializeNewMessage(__value as NewMessage, ctx, registry)
            "M2PrivateConversationChannelContent" -> serializeM2PrivateConversationChannelContent(__value as M2PrivateConversationChannelContent, ctx, registry)
            "M2DraftEditorAddedItemContent" -> serializeM2DraftEditorAddedItemContent(__value as M2DraftEditorAddedItemContent, ctx, registry)
            "ProfileProjectSidebarSettings" -> {
                // Two arrays of the same element kind: configurationSettings is optional and left
                // out when null, while settings is required and written even when empty. Both fill
                // one object per element with serializeProjectSidebarItem.
                val settings = __value as ProfileProjectSidebarSettings
                ctx.putBoolean(settings.archived, "archived")
                ctx.putString("arenaId", settings.arenaId)
                // A null configurationSettings adds no array, while an empty list adds an empty
                // array under configurationSettings.
                val configurationSettings = settings.configurationSettings
                if (configurationSettings != null) {
                    val configurationNode = factory.arrayNode()
                    node.set<JsonNode>("configurationSettings", configurationNode)
                    val configurationContext = JsonArrayBuilderContext(configurationNode, factory, mapper)
                    for (item in configurationSettings) {
                        val itemContext = configurationContext.addObject()
                        val itemFactory = itemContext.nodeFactory
                        val itemNode = itemFactory.objectNode()
                        serializeProjectSidebarItem(item, JsonBuilderContext(itemNode, itemFactory, itemContext.mapper), registry)
                        itemContext.sink.invoke(itemNode)
                    }
                }
                // id is written between the two arrays and read without a null check.
                ctx.putString("id", settings.id)
                // settings has no null check, so the settings key is always present on the outer
                // node, holding [] when the list is empty.
                val settingsNode = factory.arrayNode()
                node.set<JsonNode>("settings", settingsNode)
                val settingsContext = JsonArrayBuilderContext(settingsNode, factory, mapper)
                for (item in settings.settings) {
                    val itemContext = settingsContext.addObject()
                    val itemFactory = itemContext.nodeFactory
                    val itemNode = itemFactory.objectNode()
                    serializeProjectSidebarItem(item, JsonBuilderContext(itemNode, itemFactory, itemContext.mapper), registry)
                    itemContext.sink.invoke(itemNode)
                }
                // temporaryId is optional and written last, only when non-null.
                val temporaryId = settings.temporaryId
                if (temporaryId != null) {
                    ctx.putString("temporaryId", temporaryId)
                }
            }
            "ProfileTopicsRecord" -> serializeProfileTopicsRecord(__value as ProfileTopicsRecord, ctx, registry)
            "ProfilePermissionContext" -> serializeProfilePermissionContext(__value as ProfilePermissionContext, ctx, registry)
            "ProfileSensitiveDataRecord" -> serializeProfileSensitiveDataRecord(__value as ProfileSensitiveDataRecord, ctx, registry)
            "ProfileDocumentsRootFolderRecord" -> serializeProfileDocumentsRootFolderRecord(__value as ProfileDocumentsRootFolderRecord, ctx, registry)
            "ProjectAdministratorRoleIn" -> serializeProjectAdministratorRoleIn(__value as ProjectAdministratorRoleIn, ctx, registry)
            "M2ExternalStatusFailureItemContent" -> serializeM2ExternalStatusFailureItemContent(__value as M2ExternalStatusFailureItemContent, ctx, registry)
            "PackageRepositoryPermissionContextIdentifier" -> serializePackageRepositoryPermissionContextIdentifier(__value as PackageRepositoryPermissionContextIdentifier, ctx, registry)
            "ProfileMembershipRecord" -> serializeProfileMembershipRecord(__value as ProfileMembershipRecord, ctx, registry)
            "MembersAddedItemDetails" -> serializeMembersAddedItemDetails(__value as MembersAddedItemDetails, ctx, registry)
            "OrganizationContactsRecord" -> serializeOrganizationContactsRecord(__value as OrganizationContactsRecord, ctx, registry)
            "ProfileOrgRelationFilter" -> serializeProfileOrgRelationFilter(__value as ProfileOrgRelationFilter, ctx, registry)
            "ProfileAccessRecord" -> serializeProfileAccessRecord(__value as ProfileAccessRecord, ctx, registry)
            "PrivateFeed" -> serializePrivateFeed(__value as PrivateFeed, ctx, registry)
            "OrganizationRecord" -> serializeOrganizationRecord(__value as OrganizationRecord, ctx, registry)
            "ProjectFeaturesRecord" -> {
                val record = __value as ProjectFeaturesRecord
                // archived is written as the constant false rather than read from the record, as
                // in ProfileExternalIdRecord.
                ctx.putBoolean(false, "archived")
                ctx.putString("arenaId", record.arenaId)
                // features is optional. Null leaves out the key, and otherwise each state becomes
                // an object filled by serializeProjectFeatureState, the same function the
                // top-level ProjectFeatureState case uses.
                val features = record.features
                if (features != null) {
                    val featuresNode = factory.arrayNode()
                    node.set<JsonNode>("features", featuresNode)
                    val featuresContext = JsonArrayBuilderContext(featuresNode, factory, mapper)
                    for (state in features) {
                        val stateContext = featuresContext.addObject()
                        val stateFactory = stateContext.nodeFactory
                        val stateNode = stateFactory.objectNode()
                        serializeProjectFeatureState(state, JsonBuilderContext(stateNode, stateFactory, stateContext.mapper), registry)
                        stateContext.sink.invoke(stateNode)
                    }
                }
                // id and projectId follow the features array and are read without null checks.
                ctx.putString("id", record.id)
                ctx.putString("projectId", record.projectId)
            }
            "ProfileHolidays" -> {
                val holidays = __value as ProfileHolidays
                // holidays becomes an array of id strings with no null check. Two holidays with
                // ids h1 and h2 give ["h1", "h2"], and an empty list gives [].
                val holidaysNode = factory.arrayNode()
                node.set<JsonNode>("holidays", holidaysNode)
                val holidaysContext = JsonArrayBuilderContext(holidaysNode, factory, mapper)
                for (holiday in holidays.holidays) {
                    holidaysContext.addString(holiday.id)
                }
                // profile is written after the array as its id string, with no null check.
                ctx.putString("profile", holidays.profile.id)
            }
            "ProjectFeaturesUsageRecord" -> serializeProjectFeaturesUsageRecord(__value as ProjectFeaturesUsageRecord, ctx, registry)
            "PR_ProjectMemberAvailabilityStats" -> serializePR_ProjectMemberAvailabilityStats(__value as PR_ProjectMemberAvailabilityStats, ctx, registry)
            else -> throw IllegalArgumentException("type ${typeName} is not registered")
        }
    }
}
