/*
 * Unchecked exception with no message or cause, visible only in this file.
 */
package circlet.android.ui.chat.formatters

private class MessageFailedToMapInTimeException() : RuntimeException()
