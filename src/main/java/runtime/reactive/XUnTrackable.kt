/*
 * A tracker that records nothing: blocks run directly and reads return the plain current value.
 */
package runtime.reactive

open class XUnTrackable : XTrackable {
  override fun <R> track(block: XTrackable.() -> R): R =
    block(this)

  override fun <T> read(property: Property<T>): T =
    property.value
}
