/*
 * Declares the feedback metrics group with three events, each holding one column created on a
 * fresh event instance in its companion object. The NPS score is an integer column, while CSAT and
 * first impressions are string columns whose patterns list the same three constants.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object UserFeedbackEvents : MetricsEventGroup("feedback", "Events related to user feedback collection (CSAT, NPS)") {

    class NpsScore : MetricsEvent(UserFeedbackEvents, "nps-score", "NPS score") {
        companion object {
            val nps = NpsScore().intColumn("nps", "NPS score")
        }
    }

    class CsatScore : MetricsEvent(UserFeedbackEvents, "csat-score", "CSAT score") {
        companion object {
            val csat = CsatScore().stringColumnWithPattern(
                "csat",
                "CSAT score",
                MetricsEvent.constantEnumerationPattern("Disappointed", "Neutral", "Thrilled")
            )
        }
    }

    class FirstImpressionsScore : MetricsEvent(UserFeedbackEvents, "first-impressions-score", "First impressions score") {
        companion object {
            /**
             * Uses the same three-value pattern as csat, but under the firstImpressions column
             * name.
             */
            val score = FirstImpressionsScore().stringColumnWithPattern(
                "firstImpressions",
                "First impressions score",
                MetricsEvent.constantEnumerationPattern("Disappointed", "Neutral", "Thrilled")
            )
        }
    }
}
