/*
 * Serializable sealed hierarchy of events about shared content, grouped under two abstract
 * branches. Click and CurrentPosition carry a DocCursorPosition and TextPosition carries an
 * integer. Selection spans two DocCaretPosition values, CurrentCaret holds one, and
 * RequestPermissions is an object with no data.
 */
package circlet.client.api.telekom

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class SharedContentEvent {
    abstract class TestSharedContentEvent : SharedContentEvent() {
        data class Click(val position: DocCursorPosition) : TestSharedContentEvent()

        data class TextPosition(val position: Int) : TestSharedContentEvent()

        data class CurrentPosition(val position: DocCursorPosition) : TestSharedContentEvent()
    }

    abstract class DocumentTestSharedContentEvent : SharedContentEvent() {
        data class Selection(val from: DocCaretPosition, val to: DocCaretPosition) : TestSharedContentEvent()

        data class CurrentCaret(val position: DocCaretPosition) : TestSharedContentEvent()

        object RequestPermissions : TestSharedContentEvent()
    }
}
