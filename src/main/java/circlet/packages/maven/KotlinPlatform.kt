/*
 * Pairs a Kotlin platform name with the names of its targets.
 */
package circlet.packages.maven

class KotlinPlatform(val name: String, val targets: List<String>)
