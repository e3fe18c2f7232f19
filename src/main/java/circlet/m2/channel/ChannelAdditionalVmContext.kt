/*
 * Context object exposing a lifetime, constructed together with a channel view model.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class ChannelAdditionalVmContext(vm: M2ChannelVm, override val lifetime: Lifetime) : Lifetimed
