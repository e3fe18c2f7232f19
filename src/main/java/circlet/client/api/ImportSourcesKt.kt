@file:JvmName("ImportSourcesKt")

package circlet.client.api

import circlet.platform.api.Ref

/**
 * Alias lets ImportSource references be passed by this name.
 */
public typealias ImportSourceRef = Ref<ImportSource>
