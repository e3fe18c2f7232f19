package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.NamedValuePattern

/**
 * Counter group: each event below is counted per occurrence, unlike the state group.
 */
object ExternalIssueMetrics : MetricsEventGroup(
    id = "external-issues",
    description = "External issue tracker related events",
    type = MetricsEventGroup.Type.COUNTER,
) {
    object UserNavigatedToExternalIssue : MetricsEvent(
        group = ExternalIssueMetrics,
        id = "user-navigated-to-external-issue",
        description = "User navigated to external issue",
    ) {
        /**
         * The trailing positional argument is passed without its parameter name; it matches the
         * mandatory flag named on enum columns.
         */
        val mpAppIdColumn = stringColumn(
            name = "mpAppId",
            description = "Public identifier of application in JetBrains Marketplace",
            pattern = NamedValuePattern.MarketplaceApplicationId(),
            true,
        )
        /**
         * Mandatory, unlike creation location, which is optional on CreationInitiated.
         */
        val navigatedFromColumn = enum<UnfurlLocation>(
            name = "navigatedFrom",
            description = "Location where user navigated from",
            mandatory = true,
        )
        /**
         * Only meaningful when navigatedFrom is CHAT_MESSAGE; values must come from
         * channelTypePattern.
         */
        val chatChannelTypeColumn = stringColumn(
            name = "chatChannelType",
            description = "Type of channel containing chat message, if origin refers to chat message",
            pattern = channelTypePattern(),
            true,
        )
    }

    object CreationInitiated : MetricsEvent(
        group = ExternalIssueMetrics,
        id = "external-issue-creation-initiated",
        description = "External issue creation initiated",
    ) {
        val mpAppIdColumn = stringColumn(
            name = "mpAppId",
            description = "Public identifier of application in JetBrains Marketplace",
            pattern = NamedValuePattern.MarketplaceApplicationId(),
            true,
        )
        /**
         * Optional, so creation events may be sent without a known location.
         */
        val locationColumn = enum<ExternalIssueCreationLocation>(
            name = "location",
            description = "Location where external issue creation was initiated",
            mandatory = false,
        )
        /**
         * Only meaningful when the creation location is CHAT_MESSAGE.
         */
        val chatChannelTypeColumn = stringColumn(
            name = "chatChannelType",
            description = "Type of channel containing chat message, if origin refers to chat message",
            pattern = channelTypePattern(),
            true,
        )
    }

    object MentionedInSpace : MetricsEvent(
        group = ExternalIssueMetrics,
        id = "external-issue-mentioned-in-space",
        description = "External issue mentioned in space",
    ) {
        val mpAppIdColumn = stringColumn(
            name = "mpAppId",
            description = "Public identifier of application in JetBrains Marketplace",
            pattern = NamedValuePattern.MarketplaceApplicationId(),
            true,
        )
        /**
         * Declared mandatory even though its description says it applies only to issues created
         * from Space.
         */
        val createdFromColumn = enum<ExternalIssueCreationLocation>(
            name = "createdFrom",
            description = "Location where external issue was created, if it was created from Space",
            mandatory = true,
        )
        /**
         * Uses UnfurlLocation, a different enum from createdFrom, so the two columns accept
         * different value sets.
         */
        val locationColumn = enum<UnfurlLocation>(
            name = "location",
            description = "Location where external issue was mentioned",
            mandatory = true,
        )
        /**
         * Only meaningful when location is CHAT_MESSAGE.
         */
        val chatChannelTypeColumn = stringColumn(
            name = "chatChannelType",
            description = "Type of channel containing chat message, if origin refers to chat message",
            pattern = channelTypePattern(),
            true,
        )
    }

    /**
     * Carries only the application identifier, with no location column.
     */
    object CommitLinked : MetricsEvent(
        group = ExternalIssueMetrics,
        id = "commit-linked-to-external-issue",
        description = "Commit linked to external issue",
    ) {
        val mpAppIdColumn = stringColumn(
            name = "mpAppId",
            description = "Public identifier of application in JetBrains Marketplace",
            pattern = NamedValuePattern.MarketplaceApplicationId(),
            true,
        )
    }

    /**
     * Carries only the application identifier, like CommitLinked.
     */
    object MergeRequestLinked : MetricsEvent(
        group = ExternalIssueMetrics,
        id = "merge-request-linked-to-external-issue",
        description = "Merge request linked to external issue",
    ) {
        val mpAppIdColumn = stringColumn(
            name = "mpAppId",
            description = "Public identifier of application in JetBrains Marketplace",
            pattern = NamedValuePattern.MarketplaceApplicationId(),
            true,
        )
    }
}
