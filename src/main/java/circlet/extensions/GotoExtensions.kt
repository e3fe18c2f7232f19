/*
 * Registers an extension trait that turns each kind of go-to-everything search result into the
 * GotoItem row shown in the results list. The trait is created in the shared ExtensionsContainer,
 * and each addFactoryForClass call binds one GoToEverythingItemDetails subclass to a factory that
 * wraps the incoming data in an anonymous GotoItemPresenter. Callers get a presenter through the
 * presenterFor extension, which falls back to DefaultGotoItemPresenter when no factory is
 * registered for the data's class. Each presenter receives the ranking weight, the source context
 * (workspace and advanced-search flag) and an optional section, and hands weight and section on to
 * the item or helper that builds the row.
 */
package circlet.extensions

import circlet.applications.displayName
import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToChannelData
import circlet.client.api.GoToChannelDataMatch
import circlet.client.api.GoToEverythingApplicationData
import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.GoToEverythingItemProjectData
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.GoToEverythingSpaceNewsChannel
import circlet.client.api.GoToLocationData
import circlet.client.api.GoToProfileData
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.GoToTeamData
import circlet.client.api.TopLevelContextData
import circlet.client.api.chat.ChatContactDetails
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.providers.GotoApplication
import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.gotoEverything.providers.gotoProfile.createGoToEverythingProfileItem
import circlet.gotoEverything.providers.gotoProfile.createGoToProfileEmailItem
import circlet.gotoEverything.providers.gotoProfile.createGoToProfileItem
import circlet.gotoEverything.providers.gotoProfile.getProfileActionLabels
import circlet.gotoEverything.providers.toGotoItem
import circlet.gotoEverything.providers.TopLevelGotoCommandsEP
import circlet.gotoEverything.providers.asGotoItem
import circlet.m2.contacts.sources.toGotoEverythingItem
import circlet.m2.contacts.sources.toGotoItem
import circlet.m2.contacts2.contactIcon
import circlet.m2.extensions.getFullTitle
import circlet.m2.extensions.getIcon
import circlet.m2.extensions.getLocation
import circlet.m2.extensions.getStatusBadge
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.appIcon
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.Trait
import circlet.settings.SimpleContactEntityLink
import runtime.batchSource.SectionModel

/**
 * Alias under a second name; the getter only reads GotoItemPresentationEP, so both names refer to
 * the same trait.
 */
val itemPresentationTrait: Trait<GotoItemPresenter, GoToEverythingItemDetails>
    get() = GotoItemPresentationEP

/**
 * The string names the trait inside the container, and the trailing lambda registers one factory
 * per data class; a factory is picked by the class of the details object being presented.
 */
val GotoItemPresentationEP: Trait<GotoItemPresenter, GoToEverythingItemDetails> by ExtensionsContainer.instance.createTrait<GotoItemPresenter, GoToEverythingItemDetails>(
    "Goto.Item.Presentation"
) {
    addFactoryForClass(GoToEverythingItemProjectData::class) { pos -> object : GotoItemPresenter {
        override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
            // The project reference goes through resolveOrThrow, with no null fallback as the
            // bridge lookup further down has.
            val project = pos.project.resolveOrThrow()
            // The key comes from the reference id rather than the resolved project, e.g. id "p1"
            // gives "project/p1". The same key is given to both the GotoProject details and the
            // item.
            val key = "project/${pos.project.id}"
            val details = GotoProject(key, project, pos)
            // If the match was on the name, only the name is shown; otherwise the project key is
            // appended, e.g. name "Backend" with key "BE" becomes "Backend (BE)".
            val title = when (pos.nameMatch) {
                true -> project.name
                false -> "${project.name} (${project.key.key})"
            }
            return GotoItem(
                key,
                weight,
                text = title,
                details = details,
                icon = ChatIcon.Project(project),
                starred = pos.starred,
                secondaryText = listOf("Project"),
                section = model
            )
        }
    } }
    // Key and title are fixed constants and the context is unused; only the details object carries
    // the incoming data.
    addFactoryForClass(GoToEverythingSpaceNewsChannel::class) { le -> object : GotoItemPresenter {
        override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
            return GotoItem(
                "JBSpace",
                weight,
                "JetBrains Space",
                details = GotoSpaceNewsDetails(le),
                icon = ChatIcon.greyIcon(),
                section = model
            )
        }
    } }
    addFactoryForClass(GoToEverythingProfileData::class) { profData -> object : GotoItemPresenter {
        override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
            // Primary and secondary action labels depend on the workspace and are destructured
            // from a pair; the three profile presenters and the channel presenters below all
            // compute them this way.
            val (primaryLabel, secondaryLabel) = getProfileActionLabels(context.workspace)
            // Passes the current visibility and status values read at creation time, plus every
            // ProfileSecondaryTextAttribute value.
            return profData.createGoToEverythingProfileItem(
                weight,
                context.workspace.visibilityProperty.value,
                context.workspace.statusBadges,
                context.workspace.statusProperty.value,
                primaryLabel,
                secondaryLabel,
                ProfileSecondaryTextAttribute.values(),
                model
            )
        }
    } }
    addFactoryForClass(GoToProfileData::class) { profData -> object : GotoItemPresenter {
        override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
            val (primaryLabel, secondaryLabel) = getProfileActionLabels(context.workspace)
            // Same inputs as the profile presenter above, followed by three positional arguments:
            // a false flag, the unread value taken from the data, and null.
            return profData.createGoToProfileItem(
                weight,
                context.workspace.visibilityProperty.value,
                context.workspace.statusBadges,
                context.workspace.statusProperty.value,
                primaryLabel,
                secondaryLabel,
                ProfileSecondaryTextAttribute.values(),
                model,
                false,
                profData.unread,
                null
            )
        }
    } }
    addFactoryForClass(GoToProfileEmailData::class) { profEmailData -> object : GotoItemPresenter {
        override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
            val (primaryLabel, secondaryLabel) = getProfileActionLabels(context.workspace)
            // Unlike the other profile variants, this call takes no visibility value and no
            // attribute list, and the labels are passed by parameter name.
            return profEmailData.createGoToProfileEmailItem(
                weight,
                context.workspace.statusBadges,
                context.workspace.statusProperty.value,
                model,
                firstActionSwitchToChat = primaryLabel,
                firstActionSwitchToProfile = secondaryLabel)
        }
    } }
    addFactoryForClass(TopLevelContextData::class) { data -> object : GotoItemPresenter {
        // The only presenter here that may return null: when no registered top-level command
        // definition has a name equal to data.tag, no item is produced. If several share that
        // name, the first in extension order is used.
        override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem? {
            return TopLevelGotoCommandsEP.extensions
                .firstOrNull { it.def.name == data.tag }
                ?.let {
                    data.toGotoItem(weight, it, false, model)
                }
        }
    } }
    addFactoryForClass(GoToLocationData::class) { locData -> object : GotoItemPresenter {
        override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
            // The current value of the advanced-search flag is read each time an item is created,
            // as in the team presenter below.
            return locData.toGotoItem(weight, model, context.advancedSearchFlag.value)
        }
    } }
    addFactoryForClass(GoToTeamData::class) { teamData -> object : GotoItemPresenter {
        override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
            return teamData.asGotoItem(weight, model, context.advancedSearchFlag.value)
        }
    } }
    addFactoryForClass(GoToChannelData::class) { channel -> object : GotoItemPresenter {
        override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
            val workspace = context.workspace
            val (primaryLabel, secondaryLabel) = getProfileActionLabels(workspace)
            // The contact context is built from the workspace arena manager and server name, with
            // false as its third argument, matching the two channel presenters below.
            return channel.toGotoItem(
                weight, ContactInfoContext(workspace.client.arenaManager, workspace.serverName, false),
                workspace.statusBadges, false,
                primaryLabel, secondaryLabel, model
            )
        }
    } }
    addFactoryForClass(GoToChannelDataMatch::class) { channel -> object : GotoItemPresenter {
        override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
            val workspace = context.workspace
            val (primaryLabel, secondaryLabel) = getProfileActionLabels(workspace)
            val ctx = ContactInfoContext(workspace.client.arenaManager, workspace.serverName, false)
            val badges = workspace.statusBadges
            // The channel reference is resolved with resolveOrThrow, while the bridge reference is
            // optional: when it is absent or resolves to null, bri is null and every profile-style
            // extra below is left out.
            val cr = channel.ref.resolveOrThrow()
            val bri = channel.bridgeRef?.resolveOrNull()?.contactInfo
            val key = cr.key
            val details = cr.details
            val text = details.getTitle(ctx)
            val contactLink = SimpleContactEntityLink(cr)
            // Without bridge contact info, the icon comes from the channel details; otherwise it
            // is built from the bridge contact info.
            val icon = when (bri) {
                null -> details.contactIcon()
                else -> getIcon(bri)
            }
            // The secondary text list is filtered of nulls, so without bridge info it is empty,
            // and status is null as well. Pinned state, unread counter and archive flag come from
            // the resolved channel record. A profile chat gets primaryLabel and secondaryLabel as
            // its actions; any other chat gets "Open chat" and no secondary action.
            return GotoItem(
                key,
                weight,
                text,
                contactLink,
                icon,
                secondaryText = listOf(
                    bri?.let { getFullTitle(it, ctx.me) },
                    bri?.let { getLocation(it) },
                    null
                ).filterNotNull(),
                starred = cr.pinned,
                count = cr.unreadStatus?.counter,
                status = bri?.let { getStatusBadge(it, badges, ctx.me) },
                isArchived = cr.chatArchived,
                primaryActionText = "Open chat".takeIf { details !is ChatContactDetails.Profile } ?: primaryLabel,
                secondaryActionText = secondaryLabel.takeIf { details is ChatContactDetails.Profile },
                section = model
            )
        }
    } }
    // Delegates the whole item to toGotoEverythingItem, with a freshly built contact context and
    // the section passed by parameter name.
    addFactoryForClass(GoToEverythingChannelData::class) { channelData -> object : GotoItemPresenter {
        override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
            val workspace = context.workspace
            return channelData.toGotoEverythingItem(
                weight,
                ContactInfoContext(workspace.client.arenaManager, workspace.serverName, false),
                workspace.statusBadges,
                model = model
            )
        }
    } }
    addFactoryForClass(GoToEverythingApplicationData::class) { appData -> object : GotoItemPresenter {
        override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
            // The key uses the unresolved app reference id, e.g. id "a7" gives "app/a7". The app
            // is then resolved separately for the display name and for the icon.
            val key = "app/${appData.app.id}"
            return GotoItem(
                key,
                weight,
                appData.app.resolveOrThrow().displayName(),
                details = GotoApplication(key, appData),
                icon = appData.app.resolveOrThrow().appIcon(),
                secondaryText = listOf("Application"),
                section = model
            )
        }
    } }
}

/**
 * Looks up a factory by the receiver's class in the trait. The fallback means this property never
 * yields null, even for detail types with no registered factory.
 */
val GoToEverythingItemDetails.presenterFor: GotoItemPresenter
    get() {
        return GotoItemPresentationEP.resolve(this) ?: DefaultGotoItemPresenter
    }
