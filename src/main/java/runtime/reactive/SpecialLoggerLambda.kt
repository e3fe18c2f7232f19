/*
 * Supplies a fixed file name string each time it is invoked.
 */
package runtime.reactive

class SpecialLoggerLambda : () -> String {
    private val fileName = "LoadingValue.kt"

    override operator fun invoke() = fileName
}
