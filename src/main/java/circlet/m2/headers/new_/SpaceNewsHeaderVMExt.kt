/*
 * Holds fixed, stateless header settings for the space news channel as a singleton. It is the
 * default header, is hidden through falseProperty, and has title editing, search and muting all
 * off.
 */
package circlet.m2.headers.new_

import runtime.reactive.Property

object SpaceNewsHeaderVMExt : ChannelHeaderVMExt {
    override val isDefault: Boolean get() = true

    override val visibleProperty: Property<Boolean> get() = falseProperty

    override val isTitleEditable: Boolean get() = false

    override val isSearchEnabled: Boolean get() = false

    override val isMuted: Boolean get() = false
}
