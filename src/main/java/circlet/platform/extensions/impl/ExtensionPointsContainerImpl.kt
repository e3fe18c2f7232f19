/*
 * Keeps a registry of extension points and traits, and builds the objects registered for them when
 * asked. The create* methods return lazies; each one reserves its id and runs its setup body only
 * when the value is first read. Registration goes through addExtension, which stores the factory
 * by id and fires registrationSignal. The init handler on that signal also files trait factories
 * in traitFactories. dispatchTrait picks a trait factory by the target's class and falls back to
 * the class-less default, while getExtensions runs every factory stored under an id.
 */
package circlet.platform.extensions.impl

import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionPointWithContext
import circlet.platform.extensions.ExtensionPointsContainer
import circlet.platform.extensions.Trait
import circlet.platform.extensions.TraitWithContext
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import libraries.collections.linkedHashSetMultiMap
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Signal

class ExtensionPointsContainerImpl : ExtensionPointsContainer {
    /**
     * Keys come from factoryKey: "id::SimpleName" for factories tied to a class, or the bare id
     * for default factories.
     */
    internal val traitFactories = mutableMapOf<String, TraitFactory>()
    /**
     * Carries each (extension, factory) pair that addExtension adds, so that the init subscription
     * can act on it.
     */
    private val registrationSignal = Signal<Pair<Any?, ExtensionFactory<*, *>>>()
    private val extensionFactories = linkedHashSetMultiMap<String, ExtensionFactory<*, *>>()

    /**
     * Holds ids already claimed by an evaluated create* lazy, so each id can back only one point
     * or trait.
     */
    private val createdIds = mutableSetOf<String>()
    private fun reserveId(id: String) {
        if (!createdIds.add(id)) {
            error("Extension point with id=$id is already created")
        }
    }

    /**
     * The subscription uses Lifetime.Eternal, so it lasts as long as the container does. Only
     * TraitFactory instances paired with a Trait or TraitWithContext reach _registerFactory; other
     * extensions are only stored in extensionFactories.
     */
    init {
        // Trait factories added as extensions are also registered under the trait id
        registrationSignal.advise({ (extension, factory) ->
            if (factory is TraitFactory && extension is TraitWithContext<*, *, *>) {
                _registerFactory(extension.id, factory)
            }
            if (factory is TraitFactory && extension is Trait<*, *>) {
                _registerFactory(extension.id, factory)
            }
        }, Lifetime.Eternal)
    }

    /**
     * The id is fixed, so reserveId lets only one such lazy per container be evaluated; evaluating
     * a second one throws.
     */
    fun <T, TContext> createContextEP(body: ExtensionPointWithContext<T, TContext>.() -> Unit): Lazy<ExtensionPointWithContext<T, TContext>> = lazy {
        val id = "Chat.Channel.Item.Tag"
        // This runs inside the lazy initializer, so the id is claimed only on first access. If
        // body throws, Kotlin's lazy keeps no value and retries on the next access, and that retry
        // fails here with "already created".
        reserveId(id)
        ExtensionPointWithContextImpl<T, TContext>(this, id)
                .also {
                    try {
                        body(it)
                    } catch (e: Throwable) {
                        // Interruption and cancellation are rethrown without logging; every other
                        // failure is logged and then rethrown.
                        if (e is InterruptedException || e is CancellationException) throw e
                        if (logger.isErrorEnabled) logger.error("Failed initialize EP $id: ${e.message}")
                        throw e
                    }
                }
    }

    fun <TExtension, T : Any, TContext> createContextTrait(id: String, body: TraitWithContext<TExtension, T, TContext>.() -> Unit): Lazy<TraitWithContext<TExtension, T, TContext>> = lazy {
        reserveId(id)
        TraitWithContextImpl<TExtension, T, TContext>(this, id)
                .also {
                    try {
                        body(it)
                    } catch (e: Throwable) {
                        if (e is InterruptedException || e is CancellationException) throw e
                        if (logger.isErrorEnabled) logger.error("Failed initialize EP $id: ${e.message}")
                        throw e
                    }
                }
    }

    fun <T> createEP(id: String, body: ExtensionPoint<T>.() -> Unit): Lazy<ExtensionPoint<T>> = lazy {
        reserveId(id)
        ExtensionPointImpl<T>(this, id).also {
            try {
                body(it)
            } catch (e: Throwable) {
                if (e is InterruptedException || e is CancellationException) throw e
                if (logger.isErrorEnabled) logger.error("Failed initialize EP $id: ${e.message}")
                throw e
            }
        }
    }

    fun <TExtension, T : Any> createTrait(id: String, body: Trait<TExtension, T>.() -> Unit): Lazy<Trait<TExtension, T>> = lazy {
        reserveId(id)
        TraitImpl<TExtension, T>(this, id).also {
            try {
                body(it)
            } catch (e: Throwable) {
                if (e is InterruptedException || e is CancellationException) throw e
                if (logger.isErrorEnabled) logger.error("Failed initialize EP $id: ${e.message}")
                throw e
            }
        }
    }

    /**
     * A repeated key gets a warning, but the later factory still replaces the earlier one.
     */
    private fun _registerFactory(id: String, traitFactory: TraitFactory) {
        val key = factoryKey(id, traitFactory.traitClass)
        if (traitFactories.containsKey(key)) {
            if (logger.isWarnEnabled) {
                logger.warn("Extension $id has been already registered for class ${traitFactory.traitClass}")
            }
        }
        traitFactories[key] = traitFactory
    }

    /**
     * Example: id "T" with class String gives "T::String"; with a null class it gives "T". A class
     * with no simple name, such as an anonymous object, raises an error.
     */
    internal fun factoryKey(id: String, kClass: KClass<*>?): String {
        return if (kClass != null) {
            val name = kClass.simpleName ?: error("Class ${kClass} must have simple name")
            "$id::$name"
        } else id
    }

    /**
     * Erases the function's types so it can sit beside other factories; the caller must pass
     * arguments of the real type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <A, R> asFactory(function: (A) -> R): ExtensionFactory<*, *> = FunctionExtensionFactory(function as (Any?) -> Any?)

    // Trait factories go through addExtension, whose signal registers them under the trait id.
    @Suppress("UNCHECKED_CAST")
    fun <TExtension, T : Any> registerDefaultTrait(trait: Trait<TExtension, T>, create: (T) -> TExtension) =
        addExtension(trait, { it.id }, DefaultTraitFactory(create as (Any?) -> Any?))

    /**
     * The factory is tied to forClass, so dispatchTrait uses it only for targets whose class has
     * that simple name.
     */
    @Suppress("UNCHECKED_CAST")
    fun <TExtension, T : Any> registerTrait(trait: Trait<TExtension, T>, forClass: KClass<*>, create: (Nothing) -> TExtension) =
        addExtension(trait, { it.id }, KeyedTraitFactory(forClass as KClass<Any>, create as (Any?) -> Any?))

    @Suppress("UNCHECKED_CAST")
    fun <TExtension, T : Any, TContext> registerDefaultTraitWithContext(trait: TraitWithContext<TExtension, T, TContext>, create: (T, TContext) -> TExtension) =
        addExtension(trait, { it.id }, DefaultTraitWithContextFactory(create as (Any?, Any?) -> Any?))

    @Suppress("UNCHECKED_CAST")
    fun <TExtension, T : Any, TContext> registerTraitWithContext(trait: TraitWithContext<TExtension, T, TContext>, forClass: KClass<*>, create: (Nothing, TContext) -> TExtension) =
        addExtension(trait, { it.id }, KeyedTraitWithContextFactory(forClass as KClass<Any>, create as (Any?, Any?) -> Any?))

    /**
     * The factory is stored before the signal fires, so subscribers run after the id already lists
     * it.
     */
    fun <T> addExtension(extension: T, idSelector: (T) -> String, extensionFactory: ExtensionFactory<*, *>) {
        extensionFactories.put2(idSelector(extension), extensionFactory)
        registrationSignal.fire(extension to extensionFactory)
    }

    /**
     * Example: id "T" with a String target tries "T::String" and then "T". A null target gives the
     * key "T" at once, so the fallback is skipped. The result is null when neither key matches.
     */
    fun dispatchTrait(context: Any?, id: String, target: Any?): Any? {
        val factory = traitFactories[factoryKey(id, target?.let { it::class })]
                ?: (if (target != null) traitFactories[id] else null)

        // The target and context are passed wrapped together; each factory type decides which
        // parts it reads.
        return factory?.create(ObjectWithContext(target, context))
    }

    @Suppress("UNCHECKED_CAST")
    fun getExtensions(context: Any?, id: String): LinkedHashSet<Any?> {
        // Every call runs every factory again, in insertion order. Results that are equal to each
        // other end up as a single entry in the set.
        return extensionFactories.valuesFor(id).mapTo(LinkedHashSet()) { (it as ExtensionFactory<Any?, Any?>).create(context) }
    }

    private class ConstantResult(val value: Any?) : (Unit) -> Any? {
        override fun invoke(p1: Unit): Any? {
            return value
        }
    }

    private object EpIdSelector : (ExtensionPoint<*>) -> Any? {
        override fun invoke(p1: ExtensionPoint<*>): Any? {
            return p1.id
        }
    }

    private object ContextEpIdSelector : (ExtensionPointWithContext<*, *>) -> Any? {
        override fun invoke(p1: ExtensionPointWithContext<*, *>): Any? {
            return p1.id
        }
    }

    class FunctionExtensionFactory(val function: (Any?) -> Any?) : ExtensionFactory<Any?, Any?> {
        override fun create(arg: Any?): Any? {
            return function(arg)
        }
    }

    private object DefaultTraitIdSelector : ((Trait<*, *>) -> Any?) {
        override fun invoke(p1: Trait<*, *>): Any? {
            return p1.id
        }
    }

    private object TraitIdSelector : (TraitWithContext<*, *, *>) -> Any? {
        override fun invoke(p1: TraitWithContext<*, *, *>): Any? {
            return p1.id
        }
    }

    private object DefaultTraitWithContextIdSelector : (TraitWithContext<*, *, *>) -> Any? {
        override fun invoke(p1: TraitWithContext<*, *, *>): Any? {
            return p1.id
        }
    }

    /**
     * Here obj must be non-null, which holds on dispatchTrait's path because a keyed factory's key
     * always carries a class name.
     */
    class KeyedTraitFactory(traitClass: KClass<Any>, val function: (Any?) -> Any?) : TraitFactory(traitClass) {
        override fun create(context: ObjectWithContext<Any?, Any?>): Any? {
            return function(context.obj!!)
        }
    }

    /**
     * A null traitClass files this factory under the bare trait id, so it is the fallback for any
     * target, including null.
     */
    class DefaultTraitFactory(val function: (Any?) -> Any?) : TraitFactory(null) {
        override fun create(context: ObjectWithContext<Any?, Any?>): Any? {
            return function(context.obj)
        }
    }

    class KeyedTraitWithContextFactory(traitClass: KClass<Any>, val function: (Any?, Any?) -> Any?) : TraitFactory(traitClass) {
        override fun create(context: ObjectWithContext<Any?, Any?>): Any? {
            return function(context.obj!!, context.context)
        }
    }

    /**
     * Like DefaultTraitFactory, except it also passes the context as the second argument.
     */
    class DefaultTraitWithContextFactory(val function: (Any?, Any?) -> Any?) : TraitFactory(null) {
        override fun create(context: ObjectWithContext<Any?, Any?>): Any? {
            return function(context.obj, context.context)
        }
    }
}
