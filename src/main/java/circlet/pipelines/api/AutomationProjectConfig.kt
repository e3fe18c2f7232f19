package circlet.pipelines.api

/**
 * Kept only for compatibility; AutomationProjectState carries these settings now.
 */
@Deprecated("Deprecated")
data class AutomationProjectConfig(
    val disabledRepos: List<String>,
    val triggeringEnabled: Boolean,
    val message: String?
)
