/*
 * Where job file artifacts are kept: a repository name and a templated base path.
 */
package circlet.pipelines.api

data class FileArtifactsConfig(
    val repositoryName: String,
    val basePath: String
) {

    companion object {
        /**
         * The default path nests by repository, then dashified job name with job id, then run
         * number with run id, giving each run its own directory.
         */
        val DEFAULT = FileArtifactsConfig(
            repositoryName = "default-automation-files",
            basePath = "{{ run:job.repository }}/jobs/{{ dashify('{{ run:job.name }}') }}-{{ run:job.id }}/{{ run:number }}-{{ run:id }}"
        )
    }
}
