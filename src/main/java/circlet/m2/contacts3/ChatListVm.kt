/*
 * Declares the chat list view model as a VMBase subclass with a protected no-argument constructor.
 */
package circlet.m2.contacts3

import runtime.reactive.VMBase

class ChatListVm protected constructor() : VMBase(null!!)
