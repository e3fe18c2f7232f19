package circlet.pipelines.api

import platform.common.ApiFlagAnnotation

/**
 * Master object to store various project settings and constraints.
 *
 * @property disabledRepos - repositories which should be ignored by automation.
 * @property triggering triggering policies for projects and groups
 * @property fileArtifacts artifacts for project
 * @property fileCache cache for project
 */
data class AutomationProjectState(
    val disabledRepos: List<String>,
    val triggering: GeneralTriggeringState,
    @ApiFlagAnnotation(
        AutomationSettingsService.DispatcherService.Flags.Artifacts::class,
        AutomationSettingsService.DispatcherService.Flags.Deprecated::class
    )
    val fileArtifacts: FileArtifactsConfig? = null,
    @ApiFlagAnnotation(
        AutomationSettingsService.DispatcherService.Flags.Cache::class,
        AutomationSettingsService.DispatcherService.Flags.Deprecated::class
    )
    val fileCache: FileCacheConfig? = null
) {
    /**
     * Default allows triggering, disables no repositories and uses default artifact and cache
     * configs.
     */
    companion object {
        /**
         * Both optional configs are filled here, although the constructor defaults them to null,
         * so Default differs from a two-argument instance.
         */
        val Default = AutomationProjectState(
            emptyList(),
            GeneralTriggeringState.Allowed,
            FileArtifactsConfig.Default,
            FileCacheConfig.Default
        )
    }
}
