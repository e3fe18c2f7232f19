/*
 * Sealed status with two cases: Known, or InProgress with a boolean progress property.
 */
package circlet.attachments

import runtime.reactive.Property
import runtime.reactive.PropertyImpl

public sealed class PreviewStatus {
    class Known() : PreviewStatus()
    class InProgress(progress: PropertyImpl<Boolean>) : PreviewStatus() {
        /**
         * Narrows the mutable input to a read-only Property.
         */
        val progress: Property<Boolean> = progress
    }
}
