/*
 * Marker interface with no members, implemented by MavenArtifact.
 */
package circlet.packages.maven.common.model

interface MavenCoordinates
