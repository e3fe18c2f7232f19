/*
 * Constructing this function object always throws NullPointerException.
 */
package runtime.reactive

class FilterIsInstanceLambda() : (Any?) -> Any? {
  init {
    throw NullPointerException()
  }

  override fun invoke(p1: Any?): Any? = throw UnsupportedOperationException()
}
