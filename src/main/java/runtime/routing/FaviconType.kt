/*
 * Fixed set of seven favicon kinds, with DEFAULT listed first.
 */
package runtime.routing

enum class FaviconType {
  DEFAULT,
  CALLS,
  CHAT,
  CODE_REVIEWS,
  DOCUMENTS,
  ISSUES,
  TEAM_DIRECTORY,
}
