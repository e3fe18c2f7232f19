/*
 * Defines a chat-specific exception that carries no message or cause.
 */
package circlet.android.ui.chat.error

class ChatError : Exception()
