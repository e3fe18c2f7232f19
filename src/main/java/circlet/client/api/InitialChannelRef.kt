/*
 * Wraps a reference to a channel record, which may be null.
 */
package circlet.client.api

import circlet.platform.api.Ref

public class InitialChannelRef public constructor(public val channel: Ref<M2ChannelRecord>?)
