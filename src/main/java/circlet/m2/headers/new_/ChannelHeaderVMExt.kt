/*
 * Flags every header extension reports; ChannelHeaderVM reads them to choose features and tabs.
 */
package circlet.m2.headers.new_

import runtime.reactive.Property

interface ChannelHeaderVMExt {
    val isDefault: Boolean
    val visibleProperty: Property<Boolean>
    val isTitleEditable: Boolean
    val isSearchEnabled: Boolean
    val isMuted: Boolean
}
