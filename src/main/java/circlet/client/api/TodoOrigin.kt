/*
 * Lists where a to-do item can come from, starting with UNKNOWN.
 */
package circlet.client.api

enum class TodoOrigin {
  UNKNOWN,

  ONBOARDING,

  SHORTCUT,

  TODO_PANEL,

  CHAT,

  ISSUE,

  DOCUMENT,

  BLOG,

  CODE_REVIEW
}
