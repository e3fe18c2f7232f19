/*
 * Turns a location into text: its name for joining path tokens, and a lowercased formatted path
 * for detailed match results.
 */
package circlet

import circlet.client.api.TD_Location
import circlet.teams.formatLocationPath

internal val locationPathTokens: (TD_Location) -> String = { location: TD_Location -> location.name }

internal val detailedMatchResult: (TD_Location) -> String =
    { l: TD_Location -> l.formatLocationPath().lowercase() }
