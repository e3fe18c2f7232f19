/*
 * Lets a message filter view model expose a mutable boolean reading property.
 */
package circlet.m2.channel

import runtime.reactive.PropertyImpl

interface MessageFilterReadingVm {
    val reading: PropertyImpl<Boolean>
}
