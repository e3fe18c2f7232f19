/*
 * GotoSources fills a goto-everything search model at object initialization by registering factory
 * lambdas with SearchSourcesModel. Each lambda receives the search context, a lifetime and
 * telemetry, and returns a source, a list of sources, or null or an empty list when its named
 * section builder is missing or feature flags rule it out. The FullTextSearchExperimentalUi flag
 * switches between menu- and server-backed sources and arena-backed ones, while many factories
 * also step aside when a secondary presentation is active. batchSource wraps a provider for
 * matching and, under the recent-locations flag, raises the weight of recently visited items.
 */
package circlet.gotoEverything

import circlet.batchSource.BatchSourceOverProvider
import circlet.client.api.GoToChannelsQuerySettings
import circlet.common.permissions.AppFeatureFlag
import circlet.extensions.presenterFor
import circlet.gotoEverything.providers.GotoApplicationFTSServerSource
import circlet.gotoEverything.providers.GotoApplicationServerSource
import circlet.gotoEverything.providers.GotoLocationSource
import circlet.gotoEverything.providers.NewItemMenuSource
import circlet.gotoEverything.providers.RecentLocationsSource
import circlet.gotoEverything.providers.TopLevelMenuSource
import circlet.gotoEverything.providers.comparator
import circlet.gotoEverything.providers.gotoProfile.createProfileProviders
import circlet.gotoEverything.providers.gotoProfile.getProfileActionLabels
import circlet.gotoEverything.providers.gotoTeamSources
import circlet.m2.contacts.gotoEverything.GotoRecentChatsServerSource
import circlet.m2.contacts.gotoEverything.GotoRecentChatsSourceOverArena
import circlet.m2.contacts.sources.createChannelSource
import circlet.platform.metrics.Telemetry
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSource
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SortableItem
import runtime.matchers.PatternMatcher
import circlet.completion.emojis.createGotoItem

object GotoSources : SearchSourcesModel<GotoSourceContext>() {
    init {
        // The top-level menu source is built only when the full-text flag is off, no secondary
        // presentation is set and an "app-menu" section builder exists; any other combination
        // yields null.
        registerProvider { context, lt, telemetry ->
            if (!context.workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.FullTextSearchExperimentalUi).value) {
                val mainSection = context.sectionBuilder("app-menu")
                if (context.secondaryPresentation == null && mainSection != null) {
                    TopLevelMenuSource(lt, context, mainSection)
                } else {
                    null
                }
            } else {
                null
            }
        }

        // Uses the same gating as the app menu, but with the "new-item-menu" section.
        registerProvider { context, lt, telemetry ->
            if (!context.workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.FullTextSearchExperimentalUi).value) {
                val mainSection = context.sectionBuilder("new-item-menu")
                if (context.secondaryPresentation == null && mainSection != null) {
                    NewItemMenuSource(lt, context, mainSection)
                } else {
                    null
                }
            } else {
                null
            }
        }

        // Unlike the menu sources, locations are not tied to the full-text flag; they only need
        // the "locations" section and no secondary presentation.
        registerProvider { context, lt, telemetry ->
            val mainSection = context.sectionBuilder("locations")
            if (context.secondaryPresentation == null && mainSection != null) {
                GotoLocationSource(lt, context, telemetry, mainSection)
            } else {
                null
            }
        }
        // The secondary presentation is passed through rather than checked here, so whether the
        // team sources react to it is left to gotoTeamSources.
        registerProviders { context, lt, telemetry ->
            val teamsGotoSection = context.sectionBuilder("teams")
            if (teamsGotoSection != null) {
                gotoTeamSources(
                    lt,
                    context.workspace,
                    context.secondaryPresentation,
                    telemetry,
                    teamsGotoSection
                )
            } else {
                emptyList()
            }
        }

        registerProviders { context, lt, telemetry ->
            val profilesSection = context.sectionBuilder("profiles")
            if (profilesSection != null) {
                // The label pair is split positionally: first becomes the primary action text and
                // second the secondary action text.
                val actionsForProfilesActions = getProfileActionLabels(context.workspace)
                // Status display follows advanced search, the main action is highlighted only
                // without a secondary presentation, and access codes are always left out while
                // email and username are included.
                createProfileProviders(
                    lifetime = lt,
                    workspace = context.workspace,
                    telemetry = telemetry,
                    inlineSection = profilesSection,
                    inlinePrimaryActionText = actionsForProfilesActions.first,
                    inlineSecondaryActionText = actionsForProfilesActions.second,
                    withStatus = context.isAdvancedSearchEnabled(),
                    highlightMainAction = context.secondaryPresentation == null,
                    withAccessCode = false,
                    withEmail = true,
                    withUsername = true
                )
            } else {
                emptyList()
            }
        }

        registerProvider { context, lt, telemetry ->
            val channelSection = context.sectionBuilder("channels")
            if (channelSection != null) {
                val s = context.secondaryPresentation
                val workspace = context.workspace

                // Channel topics are only part of the query when the full-text flag is on.
                createChannelSource(
                    lt,
                    workspace,
                    s,
                    GoToChannelsQuerySettings(
                        withChannelTopic = workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.FullTextSearchExperimentalUi).value
                    ), channelSection
                )
            } else {
                null
            }
        }

        registerProvider { context, lt, telemetry ->
            val mainSection = context.sectionBuilder("applications")
            // Arena-backed applications exist only under the full-text flag, and the provider at
            // the end of this block also uses the "applications" section, so both can contribute
            // to it when the flag is on.
            if (mainSection == null || !context.workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.FullTextSearchExperimentalUi).value) {
                null
            } else {
                val actionsForProfilesActions = getProfileActionLabels(context.workspace)
                val advancedSearchEnabled = context.isAdvancedSearchEnabled()
                // The "app" set limits this arena source to applications, and the two boolean
                // arguments are always opposite values derived from advanced search.
                GotoRecentChatsSourceOverArena(
                    lt,
                    context.workspace,
                    actionsForProfilesActions.first,
                    actionsForProfilesActions.second,
                    mainSection,
                    advancedSearchEnabled,
                    !advancedSearchEnabled,
                    context.workspace.statusBadges,
                    setOf("app")
                )
            }
        }

        registerProviders { context, lt, telemetry ->
            val directsSection = context.sectionBuilder("channels")
            val advancedSearchEnabled = context.isAdvancedSearchEnabled()
            // Shares the "channels" section with the channel source above. With a secondary
            // presentation this contributes nothing unless advanced search is on; with no
            // secondary presentation it is built whenever the section exists.
            if (directsSection == null || (context.secondaryPresentation != null && !advancedSearchEnabled)) {
                emptyList()
            } else {
                val actionsForProfilesActions = getProfileActionLabels(context.workspace)
                // listOfNotNull drops the missing server source. With the full-text flag on, only
                // the arena source is returned, filtered to the listed kinds; with it off, the
                // arena source gets a null filter and the server source is added beside it.
                listOfNotNull(
                    GotoRecentChatsSourceOverArena(
                        lt,
                        context.workspace,
                        actionsForProfilesActions.first,
                        actionsForProfilesActions.second,
                        directsSection,
                        advancedSearchEnabled,
                        !advancedSearchEnabled,
                        context.workspace.statusBadges,
                        if (context.workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.FullTextSearchExperimentalUi).value) {
                            // don't search A2P, just the channels
                            setOf(
                                "group",
                                "users",
                                "pfeed",
                                "feed"
                            )
                        } else {
                            null
                        }
                    ),
                    if (!context.workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.FullTextSearchExperimentalUi).value) {
                        GotoRecentChatsServerSource(
                            lt,
                            context.workspace,
                            actionsForProfilesActions.first,
                            actionsForProfilesActions.second,
                            directsSection,
                            advancedSearchEnabled,
                            !advancedSearchEnabled,
                            context.workspace.statusBadges
                        )
                    } else {
                        null
                    }
                )
            }
        }

        registerProvider { context, lt, telemetry ->
            val appSection = context.sectionBuilder("applications")
            if (appSection == null) {
                null
            } else {
                // The choice depends on AdvancedSearchExperimentalUi, not on the full-text flag.
                // The legacy server source also receives the advanced-search setting, while the
                // FTS variant does not.
                if (!context.workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.AdvancedSearchExperimentalUi).value) {
                    GotoApplicationServerSource(lt, context, context.isAdvancedSearchEnabled(), appSection)
                } else {
                    GotoApplicationFTSServerSource(lt, context, appSection)
                }
            }
        }

        // Recent locations need no section builder and ignore telemetry; the GotoRecentLocations
        // flag alone decides whether they appear.
        registerProvider { context, lt, _ ->
            if (context.workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.GotoRecentLocations).value) {
                RecentLocationsSource(context, lt)
            } else {
                null
            }
        }

        // Creates one server options source for each sectioned tag that passes the feature checks
        // and has a section builder.
        registerProviders { context, lt, _ ->
            context.workspace.search.sectionedTags
                .tags
                .filter { sectionTag ->
                    val expectedFeature = sectionTag.expectedFeature
                    val disabledInFeature = sectionTag.disabledInFeature
                    // A tag is dropped when it requires a disabled feature; otherwise it is kept
                    // unless its disabledInFeature is enabled. For example, a tag with no expected
                    // feature and an enabled disabledInFeature is filtered out.
                    if (expectedFeature != null && !context.workspace.featureFlags.isEnabled(expectedFeature).value) {
                        false
                    } else {
                        disabledInFeature == null ||
                                !context.workspace.featureFlags.isEnabled(disabledInFeature).value
                    }
                }
                .mapNotNull { sectionTag ->
                    val section = context.sectionBuilder(sectionTag.sectionName)
                    // Tags whose section has no builder in this context are skipped rather than
                    // failing.
                    if (section == null) {
                        null
                    } else {
                        // isHangingOnStart is true only for tags marked hangingOnStart, and then
                        // either when there is no secondary context or when neither that context's
                        // class simple name nor its name appears in waitOnContext. For example, a
                        // secondary context named in waitOnContext makes the let return true, so
                        // the comparison with false fails and the source does not hang. In
                        // itemsMap, items with no data or no presenter map to null.
                        GoToServerOptionsSource(
                            sectionTag,
                            lt,
                            context.workspace.client,
                            context.presentation?.context,
                            context.secondaryPresentation?.context,
                            inlineSection = section,
                            isHangingOnStart = sectionTag.hangingOnStart && (context.secondaryPresentation?.context == null
                                    || (context.secondaryPresentation?.context?.let { item ->
                                (sectionTag.waitOnContext.contains(item::class.simpleName) || sectionTag.waitOnContext.contains(
                                    item.name
                                ))
                            } == false)),
                            comparator = comparator,
                            itemsMap = { item ->
                                item.data?.presenterFor()
                                    ?.createGotoItem(item.weight, context, section)
                            }
                        )
                    }
                }
        }
    }

    /**
     * Matching, lifetime and the optional telemetry are handed to BatchSourceOverProvider; this
     * method only decides whether items are remapped before matching.
     */
    fun <TItem : SortableItem, TTag> batchSource(
        lifetime: Lifetime,
        workspace: Workspace,
        provider: BatchSourceProvider<out TItem, TTag>,
        matcher: PatternMatcher,
        telemetry: Telemetry?
    ): BatchSource<TItem> {
        return BatchSourceOverProvider(
            when {
                // With the flag off, the provider is used as is. Otherwise every item goes through
                // the mapper, and because the mapper rereads the flag per item, items pass through
                // unchanged if the flag is off when mapping happens.
                !workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.GotoRecentLocations).value -> provider
                else -> BatchSourceProviderMapper(provider) {
                    (it as? GotoItem)?.let { item ->
                        if (
                            workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.GotoRecentLocations).value
                            && workspace.search
                                .recentLocations.value
                                .isRecent(item.key)
                        ) {
                            // Only GotoItems whose key is recent reach the weight bump.
                            // Non-GotoItems and items that are not recent fall back to the
                            // original item through the elvis operator.
                            item
                        } else {
                            null
                        }
                    // recently visited items get the 0x20 weight bit
                    }?.let { item -> with(item) { copy(weight = weight or 32) } } ?: it
                }
            },
            matcher,
            lifetime,
            telemetry
        )
    }
}
