/*
 * Fallback header extension for unmatched channel types: hidden, non-editable, unsearchable and
 * unmuted. Among the shown extensions it is the only one reporting isDefault true.
 */
package circlet.m2.headers.new_

import runtime.reactive.Property

class DefaultHeaderVMExt : ChannelHeaderVMExt {

    override val isDefault: Boolean = true
    override val visibleProperty: Property<Boolean> = falseProperty
    override val isTitleEditable: Boolean = false
    override val isSearchEnabled: Boolean = false
    override val isMuted: Boolean = false

    companion object {
        /**
         * The single instance the null-key factory returns for every context.
         */
        val defaultInstance = DefaultHeaderVMExt()
    }
}
