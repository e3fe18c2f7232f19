/*
 * Declares a sealed handler kind that extends MavenSpaceHandler and, through it, MavenHandler.
 */
package circlet.packages.maven.common.api

sealed interface MavenAggregateHandler : MavenSpaceHandler {
}
