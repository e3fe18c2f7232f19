/*
 * Chooses whether branch filter patterns are read as regular expressions or as wildcards.
 */
package circlet.client.api

enum class GitBranchFilterType { RegEx, WildCard }
