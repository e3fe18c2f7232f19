/*
 * Builds the item-mapper extension point for advanced search. It is created lazily and registered
 * under the key AdvancedSearch.ItemMapper. It picks a factory by the runtime class of an
 * EntityHitDetails and passes the details and an AdvancedSearchItemContext to it to get an
 * AdvancedSearchItemMapper. Every factory first resolves the hit's ref with resolveOrThrow, so a
 * ref that cannot be resolved ends the call before any mapper is built. The project and message
 * factories return an anonymous mapper with no members.
 */
package circlet.advancedSearch

import circlet.client.api.ApplicationHitDetails
import circlet.client.api.ChannelHitDetails
import circlet.client.api.EntityHitDetails
import circlet.client.api.LocationHitDetails
import circlet.client.api.MessageHitDetails
import circlet.client.api.Navigator
import circlet.client.api.ProfileHitDetails
import circlet.client.api.ProjectHitDetails
import circlet.client.api.TeamHitDetails
import circlet.platform.client.resolveOrThrow
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.TraitWithContext
import circlet.teams.formatLocationPath
import libraries.klogging.KLoggers

private val logger = KLoggers.createLoggerFromName { "AdvancedSearchItemEP" }

/**
 * Kept private, so callers reach the trait only through getAdvancedSearchItemEP. The type
 * arguments fix the input as EntityHitDetails plus the item context, and the output as a mapper.
 */
private val advancedSearchItemEP: Lazy<TraitWithContext<AdvancedSearchItemMapper, EntityHitDetails, AdvancedSearchItemContext>> =
    ExtensionsContainer.instance.createContextTrait<AdvancedSearchItemMapper, EntityHitDetails, AdvancedSearchItemContext>("AdvancedSearch.ItemMapper") {

        // Each factory is keyed by a concrete hit-details class. Its lambda receives that details
        // object and the item context.
        addFactoryForClass(ApplicationHitDetails::class) { applicationHitDetails, itemContext ->
            val app = applicationHitDetails.ref.resolveOrThrow()
            // the item context carries no hit or workspace for the mapper
            throw NullPointerException()
        }

        addFactoryForClass(ProfileHitDetails::class) { profileHitDetails, itemContext ->
            val profile = profileHitDetails.ref.resolveOrThrow()
            // the item context carries no hit or workspace for the mapper
            throw NullPointerException()
        }

        addFactoryForClass(TeamHitDetails::class) { teamHitDetails, itemContext ->
            val team = teamHitDetails.ref.resolveOrThrow()
            // the item context carries no hit or workspace for the mapper
            throw NullPointerException()
        }

        addFactoryForClass(ChannelHitDetails::class) { channelHitDetails, itemContext ->
            val record = channelHitDetails.ref.resolveOrThrow()
            throw NullPointerException()
        }

        addFactoryForClass(LocationHitDetails::class) { locationHitDetails, itemContext ->
            val location = locationHitDetails.ref.resolveOrThrow()
            location.formatLocationPath()
            // the item context carries no hit or workspace for the mapper
            throw NullPointerException()
        }

        // Resolves the project, looks up its location by project key through Navigator.projects,
        // then returns an empty mapper.
        addFactoryForClass(ProjectHitDetails::class) { projectHitDetails, itemContext ->
            val project = projectHitDetails.ref.resolveOrThrow()
            val location = Navigator.projects.getProjectLocation(project.key)
            object : AdvancedSearchItemMapper {}
        }

        // Resolves the message, then returns an empty mapper, as the project case does.
        addFactoryForClass(MessageHitDetails::class) { messageHitDetails, itemContext ->
            val message = messageHitDetails.ref.resolveOrThrow()
            object : AdvancedSearchItemMapper {}
        }
    }

/**
 * Reading value builds the trait and its factories on the first call only. Later calls get the
 * same instance.
 */
fun getAdvancedSearchItemEP() = advancedSearchItemEP.value
