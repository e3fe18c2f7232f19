/*
 * Kinds of content that can be shared in a call, NONE included.
 */
package circlet.client.api.telekom

import platform.db.annotations.OrderedEnum

enum class CallSharedContentKind : OrderedEnum {
    NONE,
    DOCUMENT,
    BOARD,
    TEST,
}
