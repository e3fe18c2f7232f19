/*
 * Calling this private function object always throws NullPointerException for any input.
 */
package runtime.reactive

private class ForEachLifetimedAction() : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = throw NullPointerException()
}
