/*
 * Adapts a tracked body to Function1: it casts its argument to XTrackable and runs body with
 * property. A non-XTrackable argument makes the cast throw ClassCastException.
 */
package runtime.reactive

class PropertyLiveKtLive11(private val property: BucketEqualsProperty<*>,
                           private val body: XTrackable.(Any?) -> Any?
) : Function1<Any?, Any?> {
    override operator fun invoke(value: Any?): Any? {
        return (value as XTrackable).body(property)
    }
}
