/*
 * Function object that throws NullPointerException for every argument it gets.
 */
package runtime.reactive

private class BindLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = throw NullPointerException()
}
