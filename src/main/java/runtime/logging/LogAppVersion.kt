/*
 * Version, date, commit and branch read from the version file.
 */
package runtime.logging

data class LogAppVersion(
    val version: String,
    val date: String,
    val commit: String,
    val branch: String
)
