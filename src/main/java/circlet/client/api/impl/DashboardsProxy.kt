package circlet.client.api.impl

import circlet.client.api.Dashboards

/**
 * Declares no members and holds no ApiService.
 */
internal class DashboardsProxy : Dashboards
