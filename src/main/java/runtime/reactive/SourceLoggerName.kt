/*
 * Supplies the same fixed name string each time it is invoked.
 */
package runtime.reactive

class SourceLoggerName : () -> String {
    val name = "platform-runtime/Source.kt"
    override fun invoke(): String = name
}
