package circlet.pipelines.api

import circlet.platform.api.Api

/**
 * Marker API interface with no members declared here.
 */
interface AutomationInternalSchedulerStatsService : Api
