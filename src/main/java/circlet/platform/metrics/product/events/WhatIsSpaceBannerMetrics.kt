/*
 * Groups the What is Space banner events: hiding the banner, opening the promo video, and changing
 * or showing a slide. Both slide events add a slide column whose recorded value is the SlideType
 * label, so Integrations is stored as second-slide.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object WhatIsSpaceBannerMetrics : MetricsEventGroup(
    "what-is-space-banner",
    "Actions metrics about interactions with What is Space banner"
) {

    object Hide : MetricsEvent(WhatIsSpaceBannerMetrics, "hide-banner", "User hid the banner")

    object ChangeSlide : MetricsEvent(
        WhatIsSpaceBannerMetrics, "change-banner-slide", "User manually changed slide"
    ) {
        init {
            enumColumn<SlideType>("slide", "Type of slide shown") { it.label }
        }
    }

    object ShowSlide : MetricsEvent(
        WhatIsSpaceBannerMetrics,
        "slide-tools",
        "User sees slide #1"
    ) {
        init {
            enumColumn<SlideType>("slide", "Type of slide shown") { it.label }
        }
    }

    object WatchVideo : MetricsEvent(WhatIsSpaceBannerMetrics, "watch-space-video", "User opened Space promo video modal")
}
