/*
 * Fixes the allowed chat channel type strings as a constant enumeration pattern.
 * ExternalIssueMetrics passes this pattern to its chatChannelType columns, so their values fall
 * within these names.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.ConstantEnumerationValuePattern
import circlet.platform.metrics.product.MetricsEvent

/**
 * Defined as a MetricsEvent extension so event bodies can call it without qualification.
 */
fun MetricsEvent.channelTypePattern(): ConstantEnumerationValuePattern =
    MetricsEvent.constantEnumerationPattern(
        "app",
        "article",
        "automation-job-feed",
        "billing",
        "code-disc",
        "deploy-target",
        "deployment",
        "call",
        "feed",
        "group",
        "issue",
        "location",
        "mention",
        "obsolete",
        "pfeed",
        "rd-ws-feed",
        "review",
        "review-disc",
        "spnews",
        "team",
        "thread",
        "user",
        "users",
        "ai"
    )
