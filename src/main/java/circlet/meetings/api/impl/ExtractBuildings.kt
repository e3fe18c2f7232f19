/*
 * Runs extractBuildingsResult inside the proxy's decorator and returns the buildings it produces.
 */
package circlet.meetings.api.impl

import circlet.meetings.Building

internal suspend fun extractBuildings(proxy: MeetingsProxy, profiles: Array<String>, teams: Array<String>): Array<Building> {
    return proxy.decorator.decorate {
        extractBuildingsResult(proxy, profiles, teams)
    }
}
