/*
 * Declares a sealed MavenHandler branch with no members, which MavenAggregateHandler extends.
 */
package circlet.packages.maven.common.api

sealed interface MavenSpaceHandler : MavenHandler {

}
