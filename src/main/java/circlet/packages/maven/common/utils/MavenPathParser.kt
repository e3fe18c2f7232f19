/*
 * Holds the pattern that splits a snapshot suffix into a timestamp group and a build-number group.
 */
package circlet.packages.maven.common.utils

object MavenPathParser {
    // snapshot version appears as 20130521.000352-4
    //                         ^^^^^^^^ ^^^^^^ ^^^
    //                          1        2      3
    val TIMESTAMP_BUILD = Regex("(\\d{8}\\.\\d{6})-(\\d+)")
}
