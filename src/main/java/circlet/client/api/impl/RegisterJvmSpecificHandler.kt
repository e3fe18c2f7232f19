/*
 * Turns client API records into JSON trees, picking a per-type writer from a type-name string.
 * `invoke` is the single entry point: it matches the name, casts the value to the matching class
 * and calls a private writer that fills the given JsonBuilderContext. Nested objects are written
 * in a fixed sequence: open a field, build an object node in a child context, fill it, then hand
 * the node to the field's sink. Arrays are created, attached under their key and then filled one
 * element at a time through a JsonArrayBuilderContext. References to other entities are reduced to
 * their id strings; a nullable scalar is left out when null, while several nested object fields
 * are written even when their source is null.
 */
package circlet.client.api.impl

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
import circlet.platform.api.toEpochMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

/**
 * A callable object, so it can be passed wherever a function of (value, builder, type name,
 * registry) returning Unit is expected. The caller supplies the value typed as Any, plus the name
 * that picks how that value is written.
 */
internal object RegisterJvmSpecificHandler : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    /**
     * The name alone picks the branch, and the value is then cast with `as`. If the name and the
     * value's real class disagree, the cast throws ClassCastException before anything is written.
     * An unlisted name throws IllegalArgumentException with a "type X is not registered" message.
     * For example, "PollRecord" with a PollRecord writes that record's fields straight into
     * `__builder`. The key "Cancelled" is the nested class's simple name and expects a
     * MobilePushEvent.Cancelled. Since `when` takes the first matching string, a second
     * "Cancelled" branch added lower down would never be reached.
     */
    override fun invoke(
            `$this$registerSerializerAll`: Any,
            `__builder`: JsonBuilderContext,
            name: String,
            `__registry`: ExtendableSerializationRegistry
    ) = when (name) {
        "M2UserLeftChannel" -> serializeM2UserLeftChannel(`$this$registerSerializerAll` as M2UserLeftChannel, `__builder`, `__registry`)
        "M2ChannelCreatedItemDetails" -> serializeM2ChannelCreatedItemDetails(`$this$registerSerializerAll` as M2ChannelCreatedItemDetails, `__builder`, `__registry`)
        "M2ChannelRestoredItemDetails" -> serializeM2ChannelRestoredItemDetails(`$this$registerSerializerAll` as M2ChannelRestoredItemDetails, `__builder`, `__registry`)
        "M2MaintenanceActionContent" -> serializeM2MaintenanceActionContent(`$this$registerSerializerAll` as M2MaintenanceActionContent, `__builder`, `__registry`)
        "M2ExternalStatusSucceedItemContent" -> serializeM2ExternalStatusSucceedItemContent(`$this$registerSerializerAll` as M2ExternalStatusSucceedItemContent, `__builder`, `__registry`)
        "M2ExternalStatusFailureItemContent" -> serializeM2ExternalStatusFailureItemContent(`$this$registerSerializerAll` as M2ExternalStatusFailureItemContent, `__builder`, `__registry`)
        "MembersAddedItemDetails" -> serializeMembersAddedItemDetails(`$this$registerSerializerAll` as MembersAddedItemDetails, `__builder`, `__registry`)
        "PlainParameterRecord" -> serializePlainParameterRecord(`$this$registerSerializerAll` as PlainParameterRecord, `__builder`, `__registry`)
        "NewItemActionData" -> serializeNewItemActionData(`$this$registerSerializerAll` as NewItemActionData, `__builder`, `__registry`)
        "ProjectGoToContext" -> serializeProjectGoToContext(`$this$registerSerializerAll` as ProjectGoToContext, `__builder`, `__registry`)
        "PrivateChannelPermissionContext" -> serializePrivateChannelPermissionContext(`$this$registerSerializerAll` as PrivateChannelPermissionContext, `__builder`, `__registry`)
        "PrivateProjectPermissionContext" -> serializePrivateProjectPermissionContext(`$this$registerSerializerAll` as PrivateProjectPermissionContext, `__builder`, `__registry`)
        "PermissionContextIdentifier" -> serializePermissionContextIdentifier(`$this$registerSerializerAll` as PermissionContextIdentifier, `__builder`, `__registry`)
        "PackageRepositoryPermissionContext" -> serializePackageRepositoryPermissionContext(`$this$registerSerializerAll` as PackageRepositoryPermissionContext, `__builder`, `__registry`)
        "PackageRepositoryPermissionContextIdentifier" -> serializePackageRepositoryPermissionContextIdentifier(`$this$registerSerializerAll` as PackageRepositoryPermissionContextIdentifier, `__builder`, `__registry`)
        "NotificationDefaultsContext" -> serializeNotificationDefaultsContext(`$this$registerSerializerAll` as NotificationDefaultsContext, `__builder`, `__registry`)
        "ProfilePermissionContext" -> serializeProfilePermissionContext(`$this$registerSerializerAll` as ProfilePermissionContext, `__builder`, `__registry`)
        "ProfilePermissionTarget" -> serializeProfilePermissionTarget(`$this$registerSerializerAll` as ProfilePermissionTarget, `__builder`, `__registry`)
        "ProfilePermissionContextIdentifier" -> serializeProfilePermissionContextIdentifier(`$this$registerSerializerAll` as ProfilePermissionContextIdentifier, `__builder`, `__registry`)
        "PersonalDocumentContainerInfo" -> serializePersonalDocumentContainerInfo(`$this$registerSerializerAll` as PersonalDocumentContainerInfo, `__builder`, `__registry`)
        "PersonalDocumentContainerInfoIn" -> serializePersonalDocumentContainerInfoIn(`$this$registerSerializerAll` as PersonalDocumentContainerInfoIn, `__builder`, `__registry`)
        "ProjectBookContainerInfoIn" -> serializeProjectBookContainerInfoIn(`$this$registerSerializerAll` as ProjectBookContainerInfoIn, `__builder`, `__registry`)
        "PR_Project" -> serializePR_Project(`$this$registerSerializerAll` as PR_Project, `__builder`, `__registry`)
        "ProjectCollaboratorsRecord" -> serializeProjectCollaboratorsRecord(`$this$registerSerializerAll` as ProjectCollaboratorsRecord, `__builder`, `__registry`)
        "PR_ProjectActivity" -> serializePR_ProjectActivity(`$this$registerSerializerAll` as PR_ProjectActivity, `__builder`, `__registry`)
        "PR_ProjectMemberAvailabilityStats" -> serializePR_ProjectMemberAvailabilityStats(`$this$registerSerializerAll` as PR_ProjectMemberAvailabilityStats, `__builder`, `__registry`)
        "PR_ProjectStats" -> serializePR_ProjectStats(`$this$registerSerializerAll` as PR_ProjectStats, `__builder`, `__registry`)
        "PR_ProjectComplete" -> serializePR_ProjectComplete(`$this$registerSerializerAll` as PR_ProjectComplete, `__builder`, `__registry`)
        "ParticipantOnProject" -> serializeParticipantOnProject(`$this$registerSerializerAll` as ParticipantOnProject, `__builder`, `__registry`)
        "ParticipantTeamOnProject" -> serializeParticipantTeamOnProject(`$this$registerSerializerAll` as ParticipantTeamOnProject, `__builder`, `__registry`)
        "PrincipalIn" -> serializePrincipalIn(`$this$registerSerializerAll` as PrincipalIn, `__builder`, `__registry`)
        "MobileAppSettings" -> serializeMobileAppSettings(`$this$registerSerializerAll` as MobileAppSettings, `__builder`, `__registry`)
        "OrgSettings" -> serializeOrgSettings(`$this$registerSerializerAll` as OrgSettings, `__builder`, `__registry`)
        "OrganizationContactsRecord" -> serializeOrganizationContactsRecord(`$this$registerSerializerAll` as OrganizationContactsRecord, `__builder`, `__registry`)
        "OrganizationRecord" -> serializeOrganizationRecord(`$this$registerSerializerAll` as OrganizationRecord, `__builder`, `__registry`)
        "ProfileWithRights" -> serializeProfileWithRights(`$this$registerSerializerAll` as ProfileWithRights, `__builder`, `__registry`)
        "ProfileExternalIdRecord" -> serializeProfileExternalIdRecord(`$this$registerSerializerAll` as ProfileExternalIdRecord, `__builder`, `__registry`)
        "ProfileHolidays" -> serializeProfileHolidays(`$this$registerSerializerAll` as ProfileHolidays, `__builder`, `__registry`)
        "ProfileLocationHistoryRecord" -> serializeProfileLocationHistoryRecord(`$this$registerSerializerAll` as ProfileLocationHistoryRecord, `__builder`, `__registry`)
        "ProfileLocationsRecord" -> serializeProfileLocationsRecord(`$this$registerSerializerAll` as ProfileLocationsRecord, `__builder`, `__registry`)
        "ProfileManagersRecord" -> serializeProfileManagersRecord(`$this$registerSerializerAll` as ProfileManagersRecord, `__builder`, `__registry`)
        "ProfileMembershipHistoryRecord" -> serializeProfileMembershipHistoryRecord(`$this$registerSerializerAll` as ProfileMembershipHistoryRecord, `__builder`, `__registry`)
        "ProfileMembershipRecord" -> serializeProfileMembershipRecord(`$this$registerSerializerAll` as ProfileMembershipRecord, `__builder`, `__registry`)
        "ProfileSensitiveDataRecord" -> serializeProfileSensitiveDataRecord(`$this$registerSerializerAll` as ProfileSensitiveDataRecord, `__builder`, `__registry`)
        "ProfileRights" -> serializeProfileRights(`$this$registerSerializerAll` as ProfileRights, `__builder`, `__registry`)
        "NewMessage" -> serializeNewMessage(`$this$registerSerializerAll` as NewMessage, `__builder`, `__registry`)
        "MarkAsUnreadResponse" -> serializeMarkAsUnreadResponse(`$this$registerSerializerAll` as MarkAsUnreadResponse, `__builder`, `__registry`)
        "P2PChannelFilter" -> serializeP2PChannelFilter(`$this$registerSerializerAll` as P2PChannelFilter, `__builder`, `__registry`)
        "PrivateFeed" -> serializePrivateFeed(`$this$registerSerializerAll` as PrivateFeed, `__builder`, `__registry`)
        "MessageWithMention" -> serializeMessageWithMention(`$this$registerSerializerAll` as MessageWithMention, `__builder`, `__registry`)
        "MessageInfo" -> serializeMessageInfo(`$this$registerSerializerAll` as MessageInfo, `__builder`, `__registry`)
        "MdTextDocumentContent" -> serializeMdTextDocumentContent(`$this$registerSerializerAll` as MdTextDocumentContent, `__builder`, `__registry`)
        "ProjectCustomRoleIn" -> serializeProjectCustomRoleIn(`$this$registerSerializerAll` as ProjectCustomRoleIn, `__builder`, `__registry`)
        "ProjectAdministratorRoleIn" -> serializeProjectAdministratorRoleIn(`$this$registerSerializerAll` as ProjectAdministratorRoleIn, `__builder`, `__registry`)
        "ProjectExternalRoleIn" -> serializeProjectExternalRoleIn(`$this$registerSerializerAll` as ProjectExternalRoleIn, `__builder`, `__registry`)
        "ProjectCustomRoleApi" -> serializeProjectCustomRoleApi(`$this$registerSerializerAll` as ProjectCustomRoleApi, `__builder`, `__registry`)
        "ProjectAdminRoleApi" -> serializeProjectAdminRoleApi(`$this$registerSerializerAll` as ProjectAdminRoleApi, `__builder`, `__registry`)
        "ProjectExternalRoleApi" -> serializeProjectExternalRoleApi(`$this$registerSerializerAll` as ProjectExternalRoleApi, `__builder`, `__registry`)
        "ProfileAccessRecord" -> serializeProfileAccessRecord(`$this$registerSerializerAll` as ProfileAccessRecord, `__builder`, `__registry`)
        "ProfileSettingDefault" -> serializeProfileSettingDefault(`$this$registerSerializerAll` as ProfileSettingDefault, `__builder`, `__registry`)
        "ProfileSetting" -> serializeProfileSetting(`$this$registerSerializerAll` as ProfileSetting, `__builder`, `__registry`)
        "NavBarMenuItem" -> serializeNavBarMenuItem(`$this$registerSerializerAll` as NavBarMenuItem, `__builder`, `__registry`)
        "ProfileTopicsRecord" -> serializeProfileTopicsRecord(`$this$registerSerializerAll` as ProfileTopicsRecord, `__builder`, `__registry`)
        "ProfileFilter" -> serializeProfileFilter(`$this$registerSerializerAll` as ProfileFilter, `__builder`, `__registry`)
        "ProfileAbsencesRecord" -> serializeProfileAbsencesRecord(`$this$registerSerializerAll` as ProfileAbsencesRecord, `__builder`, `__registry`)
        "ProfileContactsRecord" -> serializeProfileContactsRecord(`$this$registerSerializerAll` as ProfileContactsRecord, `__builder`, `__registry`)
        "ProfileDocumentsRootFolderRecord" -> serializeProfileDocumentsRootFolderRecord(`$this$registerSerializerAll` as ProfileDocumentsRootFolderRecord, `__builder`, `__registry`)
        "ProfileHitDetails" -> serializeProfileHitDetails(`$this$registerSerializerAll` as ProfileHitDetails, `__builder`, `__registry`)
        "ProfileNavBarProjects" -> serializeProfileNavBarProjects(`$this$registerSerializerAll` as ProfileNavBarProjects, `__builder`, `__registry`)
        "ProfileOnboardingRecord" -> serializeProfileOnboardingRecord(`$this$registerSerializerAll` as ProfileOnboardingRecord, `__builder`, `__registry`)
        "ProjectFilter" -> serializeProjectFilter(`$this$registerSerializerAll` as ProjectFilter, `__builder`, `__registry`)
        "ProfileOrgRelationFilter" -> serializeProfileOrgRelationFilter(`$this$registerSerializerAll` as ProfileOrgRelationFilter, `__builder`, `__registry`)
        "ProjectFeatureUsage" -> serializeProjectFeatureUsage(`$this$registerSerializerAll` as ProjectFeatureUsage, `__builder`, `__registry`)
        "ProjectFeaturesUsageRecord" -> serializeProjectFeaturesUsageRecord(`$this$registerSerializerAll` as ProjectFeaturesUsageRecord, `__builder`, `__registry`)
        "ProjectFeaturesRecord" -> serializeProjectFeaturesRecord(`$this$registerSerializerAll` as ProjectFeaturesRecord, `__builder`, `__registry`)
        "ProjectFeatureState" -> serializeProjectFeatureState(`$this$registerSerializerAll` as ProjectFeatureState, `__builder`, `__registry`)
        "PersonalProjectPinsRecord" -> serializePersonalProjectPinsRecord(`$this$registerSerializerAll` as PersonalProjectPinsRecord, `__builder`, `__registry`)
        "ProjectFeaturePinsIn" -> serializeProjectFeaturePinsIn(`$this$registerSerializerAll` as ProjectFeaturePinsIn, `__builder`, `__registry`)
        "ProjectFeaturePinnedItem" -> serializeProjectFeaturePinnedItem(`$this$registerSerializerAll` as ProjectFeaturePinnedItem, `__builder`, `__registry`)
        "ProfileProjectSidebarSettings" -> serializeProfileProjectSidebarSettings(`$this$registerSerializerAll` as ProfileProjectSidebarSettings, `__builder`, `__registry`)
        "M2PrivateConversationChannelContent" -> serializeM2PrivateConversationChannelContent(`$this$registerSerializerAll` as M2PrivateConversationChannelContent, `__builder`, `__registry`)
        "M2SharedChannelContent" -> serializeM2SharedChannelContent(`$this$registerSerializerAll` as M2SharedChannelContent, `__builder`, `__registry`)
        "M2ChannelContentNamedPrivateChannel" -> serializeM2ChannelContentNamedPrivateChannel(`$this$registerSerializerAll` as M2ChannelContentNamedPrivateChannel, `__builder`, `__registry`)
        "M2ChannelContentMember" -> serializeM2ChannelContentMember(`$this$registerSerializerAll` as M2ChannelContentMember, `__builder`, `__registry`)
        "M2ChannelContentThread" -> serializeM2ChannelContentThread(`$this$registerSerializerAll` as M2ChannelContentThread, `__builder`, `__registry`)
        "M2ChannelRecord" -> serializeM2ChannelRecord(`$this$registerSerializerAll` as M2ChannelRecord, `__builder`, `__registry`)
        "M2ChannelContentRecord" -> serializeM2ChannelContentRecord(`$this$registerSerializerAll` as M2ChannelContentRecord, `__builder`, `__registry`)
        "M2DraftEditorTeamAddedItemContent" -> serializeM2DraftEditorTeamAddedItemContent(`$this$registerSerializerAll` as M2DraftEditorTeamAddedItemContent, `__builder`, `__registry`)
        "M2DraftEditorAddedItemContent" -> serializeM2DraftEditorAddedItemContent(`$this$registerSerializerAll` as M2DraftEditorAddedItemContent, `__builder`, `__registry`)
        "M2ChannelContentArticle" -> serializeM2ChannelContentArticle(`$this$registerSerializerAll` as M2ChannelContentArticle, `__builder`, `__registry`)
        "M2PollContent" -> serializeM2PollContent(`$this$registerSerializerAll` as M2PollContent, `__builder`, `__registry`)
        "M2TaskExecutionSucceedItemContent" -> serializeM2TaskExecutionSucceedItemContent(`$this$registerSerializerAll` as M2TaskExecutionSucceedItemContent, `__builder`, `__registry`)
        "M2TaskExecutionFailureItemContent" -> serializeM2TaskExecutionFailureItemContent(`$this$registerSerializerAll` as M2TaskExecutionFailureItemContent, `__builder`, `__registry`)
        "M2TextItemContent" -> serializeM2TextItemContent(`$this$registerSerializerAll` as M2TextItemContent, `__builder`, `__registry`)
        "MobilePushEvent" -> serializeMobilePushEvent(`$this$registerSerializerAll` as MobilePushEvent, `__builder`, `__registry`)
        "Cancelled" -> serializeMobilePushEventCancelled(`$this$registerSerializerAll` as MobilePushEvent.Cancelled, `__builder`, `__registry`)
        "MembershipMCExtension" -> serializeMembershipMCExtension(`$this$registerSerializerAll` as MembershipMCExtension, `__builder`, `__registry`)
        "MeetingRecord" -> serializeMeetingRecord(`$this$registerSerializerAll` as MeetingRecord, `__builder`, `__registry`)
        "MessageHitDetails" -> serializeMessageHitDetails(`$this$registerSerializerAll` as MessageHitDetails, `__builder`, `__registry`)
        "PollRecord" -> serializePollRecord(`$this$registerSerializerAll` as PollRecord, `__builder`, `__registry`)
        else -> throw IllegalArgumentException("type ${name} is not registered")
    }

    /**
     * Writes a complete project view, mostly as id strings of the related records, plus an inline
     * permissions object. Keys are emitted in alphabetical order: collaborators, guests, members,
     * permissions, project, repos, tags.
     */
    private fun serializePR_ProjectComplete(
            complete: PR_ProjectComplete,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        // Collaborators and guests are optional references. When either is null, no key is written
        // for it, so readers must treat a missing key as null.
        val collaborators = complete.collaborators
        if (collaborators != null) {
            builder.putString("collaborators", collaborators.id)
        }
        val guests = complete.guests
        if (guests != null) {
            builder.putString("guests", guests.id)
        }
        // Members, project, repos and tags are read without null checks and are always written,
        // each as the `id` of the referenced record.
        builder.putString("members", complete.members.id)
        // The "permissions" object is opened, built and handed to its sink whether or not
        // `complete.permissions` is null. A null permissions value therefore produces
        // "permissions": {} rather than a missing key.
        val permissionsValue = builder.field("permissions")
        val permissionsFactory = permissionsValue.factory
        val permissionsNode = permissionsFactory.objectNode()
        val permissionsBuilder = JsonBuilderContext(permissionsNode, permissionsFactory, permissionsValue.mapper)
        val permissions = complete.permissions
        if (permissions != null) {
            val rightsFactory = permissionsBuilder.factory
            val rightsNode = rightsFactory.arrayNode()
            // The rights array is attached under "rights" inside the permissions node before any
            // element is added. Elements appended afterwards through rightsBuilder land in that
            // same attached node.
            permissionsBuilder.node.replace("rights", rightsNode)
            val rightsBuilder = JsonArrayBuilderContext(rightsNode, rightsFactory, permissionsBuilder.mapper)
            // Each right becomes an object with exactly two string keys, "code" and "typeCode", in
            // list order. Two rights yield an array of two such objects, and an empty rights list
            // yields "rights": [].
            for (right in permissions.rights) {
                val itemValue = rightsBuilder.newElement()
                val itemFactory = itemValue.factory
                val itemNode = itemFactory.objectNode()
                val itemBuilder = JsonBuilderContext(itemNode, itemFactory, itemValue.mapper)
                itemBuilder.putString("code", right.code)
                itemBuilder.putString("typeCode", right.typeCode)
                // The element node is passed to the array's consumer only after both keys are set,
                // so what the array receives is already complete.
                itemValue.consumer.invoke(itemNode)
            }
        }
        // The sink is called only after the rights loop, so the node it receives already holds the
        // rights array, or is empty when permissions is null.
        permissionsValue.sink.invoke(permissionsNode)
        builder.putString("project", complete.project.id)
        builder.putString("repos", complete.repos.id)
        builder.putString("tags", complete.tags.id)
    }

    /**
     * Writes a meeting record. Related entities are written as ids, times go through the shared
     * KDateTime writer, participants are written inline, and the time zone is nested only when
     * present.
     */
    private fun serializeMeetingRecord(
            record: MeetingRecord,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        // Unlike putString, putBoolean takes the value first and the key second. Swapping the
        // arguments when adding a field here would not match the signature used throughout this
        // object.
        builder.putBoolean(record.allDay, "allDay")
        builder.putBoolean(record.archived, "archived")
        builder.putString("arenaId", record.arenaId)
        // The article is optional and is written as its id. A null article leaves "article" out.
        val article = record.article
        if (article != null) {
            builder.putString("article", article.id)
        }
        // "finishes" is always written as an object. It is filled by serializeKDateTime when the
        // record has an end time and left as {} when `finishes` is null.
        val finishesValue = builder.field("finishes")
        val finishesFactory = finishesValue.factory
        val finishesNode = finishesFactory.objectNode()
        val finishesBuilder = JsonBuilderContext(finishesNode, finishesFactory, finishesValue.mapper)
        val finishes = record.finishes
        if (finishes != null) {
            serializeKDateTime(finishes, finishesBuilder, registry)
        }
        finishesValue.sink.invoke(finishesNode)
        builder.putString("id", record.id)
        // The participants array is written on every call, so a meeting with no participants
        // produces "participants": [] and never a missing key.
        val participantsNode = builder.factory.arrayNode()
        builder.node.replace("participants", participantsNode)
        val participantsBuilder = JsonArrayBuilderContext(participantsNode, builder.factory, builder.mapper)
        for (participant in record.participants) {
            val itemValue = participantsBuilder.newElement()
            val itemFactory = itemValue.factory
            val itemNode = itemFactory.objectNode()
            val itemBuilder = JsonBuilderContext(itemNode, itemFactory, itemValue.mapper)
            // The "status" field is opened for every participant, but a value is added only when
            // the status is non-null, using the status's `name` string. The user reference is then
            // written as its id.
            val statusValue = itemBuilder.field("status")
            val status = participant.status
            if (status != null) {
                statusValue.addString(status.name)
            }
            itemBuilder.putString("user", participant.user.id)
            // The participant object is handed to the array only after status and user have both
            // been written into it.
            itemValue.consumer.invoke(itemNode)
        }
        // Rooms are flattened to a plain string array of room ids. For example, two rooms produce
        // two id strings, in the order of `record.rooms`.
        val roomsNode = builder.factory.arrayNode()
        builder.node.replace("rooms", roomsNode)
        val roomsBuilder = JsonArrayBuilderContext(roomsNode, builder.factory, builder.mapper)
        for (ref in record.rooms) {
            roomsBuilder.addString(ref.id)
        }
        // "starts" follows the same pattern as "finishes": it is always present, filled by
        // serializeKDateTime when set and {} when `starts` is null.
        val startsValue = builder.field("starts")
        val startsFactory = startsValue.factory
        val startsNode = startsFactory.objectNode()
        val startsBuilder = JsonBuilderContext(startsNode, startsFactory, startsValue.mapper)
        val starts = record.starts
        if (starts != null) {
            serializeKDateTime(starts, startsBuilder, registry)
        }
        startsValue.sink.invoke(startsNode)
        // The `timeZone` property is written under the all-lowercase key "timezone". Unlike starts
        // and finishes, the field is opened only when the value is non-null, so a null time zone
        // leaves the key out entirely instead of writing {}.
        val timezone = record.timeZone
        if (timezone != null) {
            val timezoneValue = builder.field("timezone")
            val timezoneFactory = timezoneValue.factory
            val timezoneNode = timezoneFactory.objectNode()
            serializeATimeZone(timezone, JsonBuilderContext(timezoneNode, timezoneFactory, timezoneValue.mapper), registry)
            timezoneValue.sink.invoke(timezoneNode)
        }
    }

    /**
     * Writes a maintenance action result as three flat keys: "action" and "details" as strings and
     * "success" as a boolean.
     */
    private fun serializeM2MaintenanceActionContent(
            content: M2MaintenanceActionContent,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        builder.putString("action", content.action)
        builder.putString("details", content.details)
        builder.putBoolean(content.success, "success")
    }

    // No fields are written for this type.
    private fun serializeM2ChannelCreatedItemDetails(
            details: M2ChannelCreatedItemDetails,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
    }

    /**
     * Writes the outcome of marking a message unread. The counter and the unread flag are always
     * written; the marked message id and the read time appear only when set.
     */
    private fun serializeMarkAsUnreadResponse(
            response: MarkAsUnreadResponse,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        // The counter goes through putInt, which like putBoolean takes the value before the key.
        builder.putInt(response.counter, "counter")
        val markedMessageId = response.markedMessageId
        if (markedMessageId != null) {
            builder.putString("markedMessageId", markedMessageId)
        }
        // A null readTime leaves "readTime" out, so readers cannot tell a missing time from one
        // that was never recorded.
        val readTime = response.readTime
        if (readTime != null) {
            // readTime is written as epoch milliseconds.
            builder.putLong("readTime", readTime.toEpochMillis())
        }
        // The unread flag is written last, after the optional keys, and is present on every
        // response.
        builder.putBoolean(response.unread, "unread")
    }

    /**
     * Writes an article entry in a channel. The article and its content are required references
     * and are always written as ids.
     */
    private fun serializeM2ChannelContentArticle(
            article: M2ChannelContentArticle,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        builder.putString("article", article.article.id)
        builder.putString("articleContent", article.articleContent.id)
        // The article's channel goes out under "channel" and its details under "details".
        val channel = article.articleChannel
        if (channel != null) {
            builder.putString("channel", channel.id)
        }
        val details = article.articleDetails
        if (details != null) {
            builder.putString("details", details.id)
        }
    }

    // No fields are written for this type.
    private fun serializeMembershipMCExtension(
            extension: MembershipMCExtension,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
    }

    /**
     * Writes a message search hit. The bridge, channel, reader and message references are all
     * required and are each written as a bare id string.
     */
    private fun serializeMessageHitDetails(
            details: MessageHitDetails,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        builder.putString("bridgeRef", details.bridgeRef.id)
        builder.putString("channel", details.channel.id)
        builder.putString("readerRef", details.readerRef.id)
        builder.putString("ref", details.ref.id)
        // subscore is written as a number; the snippet goes out under "thread" and the flagged
        // mark under "threadStarter".
        builder.putNumber("subscore", details.subscore)
        val thread = details.snippet
        if (thread != null) {
            builder.putString("thread", thread)
        }
        builder.putBoolean(details.flagged, "threadStarter")
    }

    /**
     * Writes the input that names a project book container, keyed by the book and, optionally, a
     * folder inside it.
     */
    private fun serializeProjectBookContainerInfoIn(
            info: ProjectBookContainerInfoIn,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        // The path goes out under "bookFolderId" and the id under "bookId".
        val bookFolderId = info.path
        // A null path leaves "bookFolderId" out, while "bookId" is written from `info.id` on every
        // call.
        if (bookFolderId != null) {
            builder.putString("bookFolderId", bookFolderId)
        }
        builder.putString("bookId", info.id)
    }

    /**
     * Writes a channel record: flat flags and ids, an inline contact object, an optional last
     * message, an optional participant list and a total message count.
     */
    private fun serializeM2ChannelRecord(
            record: M2ChannelRecord,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        // "archived" is always written, while "channelArchived" is a separate nullable Boolean.
        // When that value is null the key is omitted rather than written as false.
        builder.putBoolean(record.archived, "archived")
        builder.putString("arenaId", record.arenaId)
        val channelArchived = record.channelArchived
        if (channelArchived != null) {
            builder.putBoolean(channelArchived, "channelArchived")
        }
        // The "contact" object is always emitted. When `record.contact` is null it stays {};
        // otherwise it receives "defaultName", "key" and, when present, a nested "ext" object.
        val contactValue = builder.field("contact")
        val contactFactory = contactValue.factory
        val contactNode = contactFactory.objectNode()
        val contactBuilder = JsonBuilderContext(contactNode, contactFactory, contactValue.mapper)
        val contact = record.contact
        if (contact != null) {
            contactBuilder.putString("defaultName", contact.defaultName)
            val ext = contact.ext
            if (ext != null) {
                val extValue = contactBuilder.field("ext")
                val extFactory = extValue.factory
                val extNode = extFactory.objectNode()
                // The contact extension is written by serializeM2ChannelContactInfo into its own
                // object node, which is handed to the "ext" sink only after it has been filled.
                serializeM2ChannelContactInfo(ext, JsonBuilderContext(extNode, extFactory, extValue.mapper), registry)
                extValue.sink.invoke(extNode)
            }
            contactBuilder.putString("key", contact.key)
        }
        contactValue.sink.invoke(contactNode)
        builder.putString("id", record.id)
        // The last message uses serializeMessageInfo, the same writer that the "MessageInfo"
        // branch of `invoke` calls, so the nested object has the same shape as a top-level
        // MessageInfo. A null lastMessage leaves the key out.
        val lastMessage = record.lastMessage
        if (lastMessage != null) {
            val lastMessageValue = builder.field("lastMessage")
            val lastMessageFactory = lastMessageValue.factory
            val lastMessageNode = lastMessageFactory.objectNode()
            serializeMessageInfo(lastMessage, JsonBuilderContext(lastMessageNode, lastMessageFactory, lastMessageValue.mapper), registry)
            lastMessageValue.sink.invoke(lastMessageNode)
        }
        // A null participant list leaves "participants" out entirely, whereas an empty list
        // produces "participants": [].
        val participants = record.participants
        if (participants != null) {
            val participantsNode = builder.factory.arrayNode()
            builder.node.replace("participants", participantsNode)
            val participantsBuilder = JsonArrayBuilderContext(participantsNode, builder.factory, builder.mapper)
            for (participant in participants) {
                val itemValue = participantsBuilder.newElement()
                val itemFactory = itemValue.factory
                val itemNode = itemFactory.objectNode()
                val itemBuilder = JsonBuilderContext(itemNode, itemFactory, itemValue.mapper)
                // Each participant always carries "messageCount". "pendingMessageCount" is written
                // only when non-null, so its absence means null and does not mean zero.
                itemBuilder.putInt(participant.messageCount, "messageCount")
                val pendingMessageCount = participant.pendingMessageCount
                if (pendingMessageCount != null) {
                    itemBuilder.putInt(pendingMessageCount, "pendingMessageCount")
                }
                // The "principal" object is emitted for every participant. It is filled by
                // serializeCPrincipal when the principal is non-null and left as {} otherwise.
                val principalValue = itemBuilder.field("principal")
                val principalFactory = principalValue.factory
                val principalNode = principalFactory.objectNode()
                val principalBuilder = JsonBuilderContext(principalNode, principalFactory, principalValue.mapper)
                val principal = participant.principal
                if (principal != null) {
                    serializeCPrincipal(principal, principalBuilder, registry)
                }
                principalValue.sink.invoke(principalNode)
                // The participant node is handed to the array only after all three of its keys
                // have been written.
                itemValue.consumer.invoke(itemNode)
            }
        }
        // "totalMessages" is written last and unconditionally, separate from the per-participant
        // message counts.
        builder.putInt(record.totalMessages, "totalMessages")
    }

    /**
     * Writes a user's project sidebar settings. Two lists of sidebar items go through
     * serializeProjectSidebarItem: the optional "configurationSettings" and the required
     * "settings".
     */
    private fun serializeProfileProjectSidebarSettings(
            settings: ProfileProjectSidebarSettings,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        builder.putBoolean(settings.archived, "archived")
        builder.putString("arenaId", settings.arenaId)
        val configurationSettings = settings.configurationSettings
        // When configurationSettings is null the key is omitted, while an empty list still
        // produces an empty array.
        if (configurationSettings != null) {
            val configurationNode = builder.factory.arrayNode()
            builder.node.replace("configurationSettings", configurationNode)
            val configurationBuilder = JsonArrayBuilderContext(configurationNode, builder.factory, builder.mapper)
            for (item in configurationSettings) {
                val itemValue = configurationBuilder.newElement()
                val itemFactory = itemValue.factory
                val itemNode = itemFactory.objectNode()
                serializeProjectSidebarItem(item, JsonBuilderContext(itemNode, itemFactory, itemValue.mapper), registry)
                itemValue.consumer.invoke(itemNode)
            }
        }
        builder.putString("id", settings.id)
        // "settings" is read without a null check, so the key is written on every call, as [] when
        // the list is empty.
        val settingsNode = builder.factory.arrayNode()
        builder.node.replace("settings", settingsNode)
        val settingsBuilder = JsonArrayBuilderContext(settingsNode, builder.factory, builder.mapper)
        for (item in settings.settings) {
            val itemValue = settingsBuilder.newElement()
            val itemFactory = itemValue.factory
            val itemNode = itemFactory.objectNode()
            serializeProjectSidebarItem(item, JsonBuilderContext(itemNode, itemFactory, itemValue.mapper), registry)
            itemValue.consumer.invoke(itemNode)
        }
        // temporaryId is optional and only reaches the JSON when it is set.
        val temporaryId = settings.temporaryId
        if (temporaryId != null) {
            builder.putString("temporaryId", temporaryId)
        }
    }

    /**
     * Writes the feature configuration of a project. Each feature state uses the same writer as
     * the top-level "ProjectFeatureState" branch of `invoke`.
     */
    private fun serializeProjectFeaturesRecord(
            record: ProjectFeaturesRecord,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        // "archived" is written as the constant false here and is not read from the record, so
        // every ProjectFeaturesRecord comes out unarchived.
        builder.putBoolean(false, "archived")
        builder.putString("arenaId", record.arenaId)
        // The record's `featureStates` property is written under the key "features". A null list
        // leaves the key out.
        val features = record.featureStates
        if (features != null) {
            val featuresNode = builder.factory.arrayNode()
            builder.node.replace("features", featuresNode)
            val featuresBuilder = JsonArrayBuilderContext(featuresNode, builder.factory, builder.mapper)
            for (state in features) {
                val itemValue = featuresBuilder.newElement()
                val itemFactory = itemValue.factory
                val itemNode = itemFactory.objectNode()
                serializeProjectFeatureState(state, JsonBuilderContext(itemNode, itemFactory, itemValue.mapper), registry)
                itemValue.consumer.invoke(itemNode)
            }
        }
        // The record id and the project id are both written as plain strings.
        builder.putString("id", record.id)
        builder.putString("projectId", record.projectId)
    }

    /**
     * Writes the mobile app settings: a flags object, a boolean and the server version string.
     */
    private fun serializeMobileAppSettings(
            settings: MobileAppSettings,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        // "flags" is always present. It is filled by serializeApiFlags when flags are set and left
        // as {} when they are null.
        val flagsValue = builder.field("flags")
        val flagsFactory = flagsValue.factory
        val flagsNode = flagsFactory.objectNode()
        val flagsBuilder = JsonBuilderContext(flagsNode, flagsFactory, flagsValue.mapper)
        val flags = settings.flags
        if (flags != null) {
            serializeApiFlags(flags, flagsBuilder, registry)
        }
        flagsValue.sink.invoke(flagsNode)
        // The boolean key "onPrem" takes its value from `settings.enabled`. A reader matching on
        // key names must look for "onPrem", not "enabled".
        builder.putBoolean(settings.enabled, "onPrem")
        builder.putString("serverVersion", settings.serverVersion)
    }

    /**
     * Writes a profile's holidays as a string array of holiday ids, followed by the profile's own
     * id under "profile".
     */
    private fun serializeProfileHolidays(
            holidays: ProfileHolidays,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        val holidaysNode = builder.factory.arrayNode()
        builder.node.replace("holidays", holidaysNode)
        val holidaysBuilder = JsonArrayBuilderContext(holidaysNode, builder.factory, builder.mapper)
        for (ref in holidays.holidays) {
            holidaysBuilder.addString(ref.id)
        }
        builder.putString("profile", holidays.profile.id)
    }

    /**
     * Writes the details of a "members added" event as two arrays that are present on every call:
     * plain display-name strings and principal objects.
     */
    private fun serializeMembersAddedItemDetails(
            details: MembersAddedItemDetails,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        val namesNode = builder.factory.arrayNode()
        builder.node.replace("othersDisplayNames", namesNode)
        val namesBuilder = JsonArrayBuilderContext(namesNode, builder.factory, builder.mapper)
        for (displayName in details.othersDisplayNames) {
            namesBuilder.addString(displayName)
        }
        val principalsNode = builder.factory.arrayNode()
        builder.node.replace("principals", principalsNode)
        val principalsBuilder = JsonArrayBuilderContext(principalsNode, builder.factory, builder.mapper)
        // Each principal is written as a full object by serializeCPrincipal, not reduced to an id,
        // and in the order of `details.principals`.
        for (principal in details.principals) {
            val itemValue = principalsBuilder.newElement()
            val itemFactory = itemValue.factory
            val itemNode = itemFactory.objectNode()
            serializeCPrincipal(principal, JsonBuilderContext(itemNode, itemFactory, itemValue.mapper), registry)
            itemValue.consumer.invoke(itemNode)
        }
    }

    /**
     * A poll item carries only the poll reference, which is written as its id under "poll".
     */
    private fun serializeM2PollContent(
            content: M2PollContent,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        builder.putString("poll", content.poll.id)
    }

    /**
     * Writes a profile's external id record. As in serializeProjectFeaturesRecord, "archived" is
     * the constant false and is not read from the record.
     */
    private fun serializeProfileExternalIdRecord(
            record: ProfileExternalIdRecord,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        builder.putBoolean(false, "archived")
        builder.putString("arenaId", record.arenaId)
        // A null externalId leaves the key out, while "id" and "arenaId" are always written.
        val externalId = record.externalId
        if (externalId != null) {
            builder.putString("externalId", externalId)
        }
        builder.putString("id", record.id)
    }

    /**
     * Writes a package repository permission context: a nested "identifier" object and the
     * repository id.
     */
    private fun serializePackageRepositoryPermissionContext(
            permissionContext: PackageRepositoryPermissionContext,
            builder: JsonBuilderContext,
            registry: ExtendableSerializationRegistry
    ) {
        // The identifier has no null check here, so "identifier" is always written, using the same
        // writer as the top-level "PermissionContextIdentifier" branch of `invoke`. The node is
        // handed to the sink only after that writer has filled it.
        val identifierValue = builder.field("identifier")
        val identifierFactory = identifierValue.factory
        val identifierNode = identifierFactory.objectNode()
        val identifierBuilder = JsonBuilderContext(identifierNode, identifierFactory, identifierValue.mapper)
        serializePermissionContextIdentifier(permissionContext.identifier, identifierBuilder, registry)
        identifierValue.sink.invoke(identifierNode)
        // The repository reference is reduced to its id and written after the identifier object.
        builder.putString("repository", permissionContext.repository.id)
    }
}
