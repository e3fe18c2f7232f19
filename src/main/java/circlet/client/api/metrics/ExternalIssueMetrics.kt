/*
 * Declares the external-issues metrics group and five events reported under it, each a singleton
 * MetricsEvent bound back to this group. Every event carries an mpAppId column checked against
 * NamedValuePattern.MarketplaceApplicationId and marked not null. The navigation, creation and
 * mention events also add a location enum column, typed as UnfurlLocation or
 * ExternalIssueCreationLocation, and an optional chatChannelType column limited by
 * channelTypePattern. Columns are object properties, so each event's columns are built when that
 * object is first initialized.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.NamedValuePattern

object ExternalIssueMetrics : MetricsEventGroup(
    name = "external-issues",
    description = "External issue tracker related events",
) {
    /**
     * Records a user following an external issue link. navigatedFrom is required and takes an
     * UnfurlLocation, while chatChannelType is optional and, by its description, meant for
     * chat-message origins.
     */
    object UserNavigatedToExternalIssue : MetricsEvent(
        group = ExternalIssueMetrics,
        name = "user-navigated-to-external-issue",
        description = "User navigated to external issue",
    ) {
        /**
         * The trailing notNull argument matches the required flag named on enum columns.
         */
        val mpAppIdColumn = stringColumnWithPattern(
            name = "mpAppId",
            description = "Public identifier of application in JetBrains Marketplace",
            pattern = NamedValuePattern.MarketplaceApplicationId(),
            notNull = true,
        )
        val navigatedFromColumn = enum<UnfurlLocation>(
            name = "navigatedFrom",
            description = "Location where user navigated from",
            required = true,
        )
        /**
         * Limited to the fixed strings from channelTypePattern, such as "review-disc"; may be left
         * empty.
         */
        val chatChannelTypeColumn = stringColumnWithPattern(
            name = "chatChannelType",
            description = "Type of channel containing chat message, if origin refers to chat message",
            pattern = channelTypePattern(),
            optional = true,
        )
    }

    /**
     * Records the start of external issue creation. Unlike the navigation event, its location
     * column has required = false, so an event without an ExternalIssueCreationLocation is
     * allowed.
     */
    object CreationInitiated : MetricsEvent(
        group = ExternalIssueMetrics,
        name = "external-issue-creation-initiated",
        description = "External issue creation initiated",
    ) {
        val mpAppIdColumn = stringColumnWithPattern(
            name = "mpAppId",
            description = "Public identifier of application in JetBrains Marketplace",
            pattern = NamedValuePattern.MarketplaceApplicationId(),
            notNull = true,
        )
        val locationColumn = enum<ExternalIssueCreationLocation>(
            name = "location",
            description = "Location where external issue creation was initiated",
            required = false,
        )
        val chatChannelTypeColumn = stringColumnWithPattern(
            name = "chatChannelType",
            description = "Type of channel containing chat message, if origin refers to chat message",
            pattern = channelTypePattern(),
            optional = true,
        )
    }

    /**
     * Records an external issue mention. Where it was mentioned is an UnfurlLocation and is
     * required, whereas where the issue was created uses ExternalIssueCreationLocation.
     */
    object MentionedInSpace : MetricsEvent(
        group = ExternalIssueMetrics,
        name = "external-issue-mentioned-in-space",
        description = "External issue mentioned in space",
    ) {
        val mpAppIdColumn = stringColumnWithPattern(
            name = "mpAppId",
            description = "Public identifier of application in JetBrains Marketplace",
            pattern = NamedValuePattern.MarketplaceApplicationId(),
            notNull = true,
        )
        /**
         * Optional, as its description says it applies only to issues created
         * from Space.
         */
        val createdFromColumn = enum<ExternalIssueCreationLocation>(
            name = "createdFrom",
            description = "Location where external issue was created, if it was created from Space",
            required = false,
        )
        /**
         * Required, unlike createdFrom above, so every mention event names where it appeared.
         */
        val locationColumn = enum<UnfurlLocation>(
            name = "location",
            description = "Location where external issue was mentioned",
            required = true,
        )
        val chatChannelTypeColumn = stringColumnWithPattern(
            name = "chatChannelType",
            description = "Type of channel containing chat message, if origin refers to chat message",
            pattern = channelTypePattern(),
            optional = true,
        )
    }

    /**
     * Carries only the application id, with no location or channel columns.
     */
    object CommitLinked : MetricsEvent(
        group = ExternalIssueMetrics,
        name = "commit-linked-to-external-issue",
        description = "Commit linked to external issue",
    ) {
        val mpAppIdColumn = stringColumnWithPattern(
            name = "mpAppId",
            description = "Public identifier of application in JetBrains Marketplace",
            pattern = NamedValuePattern.MarketplaceApplicationId(),
            notNull = true,
        )
    }

    /**
     * Has the same single-column shape as CommitLinked, but for merge requests.
     */
    object MergeRequestLinked : MetricsEvent(
        group = ExternalIssueMetrics,
        name = "merge-request-linked-to-external-issue",
        description = "Merge request linked to external issue",
    ) {
        val mpAppIdColumn = stringColumnWithPattern(
            name = "mpAppId",
            description = "Public identifier of application in JetBrains Marketplace",
            pattern = NamedValuePattern.MarketplaceApplicationId(),
            notNull = true,
        )
    }
}
