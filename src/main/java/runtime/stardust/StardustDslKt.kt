/*
 * DSL marker that blocks implicit use of outer receivers inside nested builder lambdas.
 */
package runtime.stardust

@DslMarker
annotation class StardustDsl
