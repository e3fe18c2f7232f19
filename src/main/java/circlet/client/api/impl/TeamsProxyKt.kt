/*
 * Adapts an ApiService into the Teams type by wrapping it in a TeamsProxy with TeamsApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.td.Teams
import circlet.platform.client.ApiService

fun ApiService.toTeams(): Teams = TeamsProxy(this, TeamsApiDecorators)
