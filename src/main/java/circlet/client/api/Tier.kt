/*
 * Named tiers, each tied to a three-letter code string.
 */
package circlet.client.api

enum class Tier(val code: String) {
    Free("SPF"),
    Team("SPT"),
    Organization("SPO"),
    Classroom("SPC"),
    Beta("SPB"),
    Enterprise("SPE");

    companion object {
        /**
         * Exact, case-sensitive scan over all tiers; "SPT" gives Team, while an unknown code such
         * as "SPX" gives null.
         */
        fun fromCode(tierName: String): Tier? = Tier.values().firstOrNull {
            it.code == tierName
        }
    }
}
