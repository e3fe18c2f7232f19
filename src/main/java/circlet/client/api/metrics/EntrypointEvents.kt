/*
 * Defines the entrypoint metrics group and four events about an organisation's lifecycle and its
 * creator's onboarding answers. Each event is a singleton object that passes the group by name and
 * its own name and description positionally. Events that carry data register their columns in an
 * init block, which runs once, on first access of the object. The creator's three answers and the
 * archive reason are stored as enum-typed columns, and only the creator answers are passed as
 * optional.
 */
package circlet.client.api.metrics

import circlet.client.api.CreatorEvaluateSpaceFor
import circlet.client.api.CreatorKindOfWork
import circlet.client.api.CreatorRoleInOrg
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object EntrypointEvents : MetricsEventGroup(
    "entrypoint-events",
    "Events happen before org creation"
) {
    object CreatorFilledOnboardingData : MetricsEvent(
        group = EntrypointEvents,
        "creator-filled-onboarding-data",
        "An organisation creator filled marketing data during onboarding"
    ) {
        init {
            enum<CreatorEvaluateSpaceFor>(
                "evaluateSpaceFor",
                "How creator plans to use Space",
                optional = true
            )
            enum<CreatorRoleInOrg>(
                "roleInOrg",
                "Creator's role in organisation",
                optional = true
            )
            enum<CreatorKindOfWork>(
                "kindOfWork",
                "Creator's kind of work",
                optional = true
            )
        }
    }

    /**
     * Values for the reason column of OrgArchived, which, unlike the creator columns, is not
     * passed as optional.
     */
    enum class OrgArchiveReason {
        ARCHIVE,
        BAN;
    }

    object OrgArchived : MetricsEvent(
        group = EntrypointEvents,
        "org-archived",
        "The organisation is archived"
    ) {
        init {
            longColumn(
                "timestamp",
                "The time when the organisation was archived",
            )
            enum<OrgArchiveReason>(
                "reason",
                "The reason why the organisations was archived"
            )
        }
    }

    /**
     * Created and restored events declare no columns of their own.
     */
    object OrgCreated : MetricsEvent(
        group = EntrypointEvents,
        "org-created",
        "A new organisation is created"
    )

    object OrgRestored : MetricsEvent(
        group = EntrypointEvents,
        "org-restored",
        "The organisation is restored"
    )
}
