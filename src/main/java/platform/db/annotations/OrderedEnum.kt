package platform.db.annotations

/**
 * Implemented by enums whose stored order is their declaration order, unless one sets its own order.
 */
interface OrderedEnum {
    val order: Int get() = (this as Enum<*>).ordinal
}
