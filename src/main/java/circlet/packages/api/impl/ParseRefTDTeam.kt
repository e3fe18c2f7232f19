/*
 * Holds a reference to the parse_TD_Team function in a singleton object.
 */
package circlet.packages.api.impl

import circlet.client.api.impl.parse_TD_Team

internal object ParseRefTDTeam {
    val instance = ::parse_TD_Team
}
