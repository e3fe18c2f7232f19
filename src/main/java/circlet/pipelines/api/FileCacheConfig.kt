/*
 * Where job file caches are kept: a repository name and a templated base path.
 */
package circlet.pipelines.api

data class FileCacheConfig(
    val repositoryName: String,
    val basePath: String
) {

    companion object {
        /**
         * The default path uses only the job repository, so all runs of that repository share it.
         */
        val DEFAULT = FileCacheConfig(
            repositoryName = "default-automation-caches",
            basePath = "caches/{{ run:job.repository }}"
        )
    }
}
