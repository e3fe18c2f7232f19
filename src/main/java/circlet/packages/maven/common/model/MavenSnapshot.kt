/*
 * Pairs a timestamp string with a build number; equals and hashCode are generated.
 */
package circlet.packages.maven.common.model

data class MavenSnapshot(val timestamp: String, val buildNumber: Int)
