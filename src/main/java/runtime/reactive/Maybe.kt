/*
 * An optional value: None means absent, and Just means present, though the wrapped value may
 * itself be null. Equality and hashing go by the wrapped value, and None hashes to -1.
 */
package runtime.reactive

sealed class Maybe<out T> {
  abstract fun isPresent(): Boolean
  abstract fun orElseThrow(err: () -> IllegalStateException = { IllegalStateException("Monad is Empty!") }): T
  abstract fun getOrNull(): T?

  override fun equals(other: Any?): Boolean = other !== this && other is Maybe<*> && isPresent() == other.isPresent() && (if(isPresent()) getOrNull() == other.getOrNull() else true)

  object None : Maybe<Nothing>() {
    override fun isPresent() = false
    override fun getOrNull(): Nothing? = null
    // Throws whatever exception the given factory builds, by default one saying the monad is
    // empty.
    override fun orElseThrow(err: () -> IllegalStateException): Nothing = throw err()

    override fun equals(other: Any?): Boolean = other === None
    override fun hashCode(): Int = -1
    override fun toString(): String = "Maybe.None"
  }

  class Just<out T>(val value: T) : Maybe<T>() {
    override fun isPresent() = true
    override fun getOrNull() = value
    /**
     * A present value is returned as is, and the factory is never called.
     */
    override fun orElseThrow(err: () -> IllegalStateException): T = value
    override fun equals(other: Any?): Boolean = other is Just<*> && other.value == value
    /**
     * A null wrapped value hashes to 0.
     */
    override fun hashCode(): Int = value?.hashCode() ?: 0
    override fun toString(): String = "Maybe.Just($value)"
  }

  override fun hashCode(): Int = when (this) {
    is Just -> value?.hashCode() ?: 0
    else -> -1
  }

  override fun toString(): String {
    return if(this.isPresent()) "${(this as Just).value}"
    else "<null>"
  }
}
