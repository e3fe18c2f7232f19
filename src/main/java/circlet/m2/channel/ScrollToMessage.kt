/*
 * Lists scroll targets, the first unread message or the first message. FirstMessage is a class, so
 * each instance is distinct.
 */
package circlet.m2.channel

sealed class ScrollToMessage {
    object FirstUnread : ScrollToMessage()
    class FirstMessage : ScrollToMessage()
}
