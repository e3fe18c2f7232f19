package circlet.pipelines.api

/**
 * Automation credits limits reached
 *
 * @property trafficLimitReached all credits used up
 * @property warningLimitReached percentage left before [trafficLimitReached]
 * @property hardLimitReached "hard" limit reached
 * @property reserveLimitReached "hard reserve" limit reached
 */
data class AutomationCreditsInfoDTO(
    val trafficLimitReached: Boolean,
    val warningLimitReached: Int? = null,
    val hardLimitReached: Boolean = false,
    val reserveLimitReached: Boolean = false,
)
