package circlet.platform.extensions

/**
 * Loads the extension modules before their points are read. Each point registers its extensions
 * in the body it is created with, on first read, and every module is part of the app, so there is
 * nothing to fetch: the loads complete at once.
 */
object ExtensionModuleLoader {
    suspend fun init() {}

    suspend fun initJobMeta() {}

    suspend fun initGitRepoList() {}

    suspend fun initBookmarks() {}
}
