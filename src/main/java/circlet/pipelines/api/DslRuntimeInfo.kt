/*
 * Pairs a Maven repository URL with the Maven coordinates to fetch from it.
 */
package circlet.pipelines.api

data class DslRuntimeInfo(val mavenRepoUrl: String, val mavenCoordinates: MavenCoordinates)
