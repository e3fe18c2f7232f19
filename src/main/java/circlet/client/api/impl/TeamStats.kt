package circlet.client.api.impl

/**
 * Sends the given team ids to TeamStatsRequest, which writes each of them into the request.
 */
public suspend fun TeamsProxy.getTeamStats(teamIds: List<String>): List<*> {
    return (decorator.decorate(TeamStatsRequest(this, teamIds)) as List<*>)
}
