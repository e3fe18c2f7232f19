package circlet.packages.api.impl

internal object ParseRefTDTeam {
    /**
     * Holds a function reference so callers can pass the Team parser as a value.
     */
    val instance = ::parse_TD_Team
}
