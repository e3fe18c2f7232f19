package circlet.platform.extensions

import circlet.m2.message.ChatChannelItemTagExtensionContext
import runtime.reactive.MutableProperty

suspend inline fun <TExtension> loadExtensions(point: ExtensionPoint<TExtension>): Set<TExtension> {
    // The id is read and discarded, so only the getter runs.
    point.id
    return point.extensions
}

/**
 * Although TContext is generic, the context must be a ChatChannelItemTagExtensionContext.
 */
suspend inline fun <TExtension, TContext> loadExtensionsWithContext(point: ExtensionPointWithContext<TExtension, TContext>, context: ChatChannelItemTagExtensionContext): Set<TExtension> {
    point.id
    return point.getExtensionsFor(context)
}

suspend fun loadSetForPoint(point: ExtensionPoint<Any?>, property: MutableProperty<LoadingSet<Any?>>) {
    point.id
    // Wraps the extensions with isLoaded left at its default of true.
    val set: LoadingSet<Any?> = LoadingSet<Any?>(point.extensions)
    // Listeners of the property see the new set only after it is fully built.
    property.value = set
}

suspend fun loadSetForContext(point: ExtensionPointWithContext<Any?, Any?>, property: MutableProperty<LoadingSet<Any?>>, value: Any?) {
    point.id
    val set: LoadingSet<Any?> = LoadingSet<Any?>(point.getExtensionsFor(value))
    property.value = set
}

/** The extensions registered at this point, in the order they were added; as [loadExtensions]. */
suspend fun <TExtension> ExtensionPoint<TExtension>.loadAll(): Set<TExtension> = loadExtensions(this)

/** The extensions registered at the point once it is created; as [loadExtensions]. */
suspend fun <TExtension> Lazy<ExtensionPoint<TExtension>>.extensions(): Set<TExtension> = loadExtensions(value)
