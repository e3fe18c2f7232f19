package circlet.client.api.impl

import runtime.json.jsonObject

// Sends the team id to Teams/restore and parses the returned JSON.
internal suspend fun TeamsProxy.restoreTeam(teamId: String): Any? {
    // The call runs inside the decorator so any wrappers registered for Teams apply to restore as
    // well.
    val result = decorator.decorate {
        service.call("Teams", "restore", jsonObject { put("id", teamId) }, true) { element, context ->
            parseRefTDTeam(element, context)
        }
    }
    return result
}
