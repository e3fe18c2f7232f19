/*
 * Pairs a building with a string key; either may be null.
 */
package circlet.meetings.vm

import circlet.client.api.TD_Building

data class ResolvedBuildingWithKey(val building: TD_Building?, val key: String?)
