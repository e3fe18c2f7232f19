package circlet.client.api

/**
 * Holds three Int overdraft figures: storage, bandwidth and CI credits.
 */
data class Overdrafts(val storage: Int, val bandwidth: Int, val ciCredits: Int)
