/*
 * Invoking this private function object always throws NullPointerException, whatever the argument.
 */
package runtime.reactive

private class ForEachAction() : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = throw NullPointerException()
}
