/*
 * Empty class with an explicit no-argument constructor and identity equality.
 */
package circlet.packages.maven.common.model

class MavenPomInfo()
