package circlet.client.api.impl

/**
 * Passing null teamIds makes TeamStatsRequest throw at teamIds!! when invoked.
 */
public suspend fun TeamsProxy.getTeamStats(): List<*> {
    return (decorator.decorate(TeamStatsRequest(this, null)) as List<*>)
}
