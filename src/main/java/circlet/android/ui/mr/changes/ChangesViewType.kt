/*
 * Enumerates the kinds of rows the review changes list can show.
 */
package circlet.android.ui.mr.changes

enum class ChangesViewType { FILE_HEADER, CODE_BLOCK, WAVES, LOAD_MORE, BINARY_FILE, PLACEHOLDER, MESSAGE, DISC_FOOTER, WARNING_MSG, MESSAGES_MORE }
