/*
 * Creates one shared MavenPackageType instance with its default arguments.
 */
package circlet.packages.maven

val mavenPackageType = MavenPackageType()
