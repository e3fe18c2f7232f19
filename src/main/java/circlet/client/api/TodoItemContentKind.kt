/*
 * Lists the kinds of content a to-do item may carry, including NONE.
 */
package circlet.client.api

enum class TodoItemContentKind {

  NONE,

  REGULAR,

  MESSAGE,

  ISSUE,

  BLOG,

  DOCUMENT,

  MEETING,

  CODE_REVIEW,

  EXTERNAL_ISSUE,

}
