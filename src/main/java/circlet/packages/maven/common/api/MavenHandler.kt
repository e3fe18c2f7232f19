/*
 * Roots the sealed handler hierarchy, so subtypes must share its module and package.
 */
package circlet.packages.maven.common.api

sealed interface MavenHandler {
}
