/*
 * Singleton RightGroup constructed with the string Project Issues.
 */
package circlet.common.permissions

object ProjectIssues : RightGroup("Project Issues")
