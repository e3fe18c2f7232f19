/*
 * Tracking context that runs tracked blocks directly with itself as receiver.
 */
package runtime.reactive

internal class XTrackableImpl : XTrackable {
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("trackExt")
    override fun <R> (XTrackable.() -> R).track(): R = invoke(this@XTrackableImpl)
}
