/*
 * Sealed result, either a Value holding data or an Error; both constructors are internal to this
 * module.
 */
package circlet.platform.api

sealed class Either<ValueType : Any> {
    class Value<ValueType : Any> internal constructor(val value: ValueType) : Either<ValueType>()
    class Error<ValueType : Any> internal constructor(s: String) : Either<ValueType>()
}
