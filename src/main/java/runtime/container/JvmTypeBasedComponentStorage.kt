/*
 * Stores components and runs them through construction, method injection and disposal.
 * composeDescriptors creates one ComponentResolveContext over this storage. For each descriptor it
 * constructs the instance if needed, then passes the descriptor's value to injectMethods.
 * injectMethods resolves each parameter type through that context and calls the method via
 * MethodBinding. dispose moves state from Initialized to Disposing to Disposed, visiting
 * descriptors in topologically sorted order. Initial is a no-op and every other state throws.
 * state is lateinit, so it must be set before dispose runs.
 */
package runtime.container

import runtime.container.ComponentStorageState.*
import java.lang.reflect.Type

class JvmTypeBasedComponentStorage(
): Container, Disposable {
    lateinit var state : ComponentStorageState

    // Calls every method annotated with an annotation named Inject, resolving its parameters from the context
    private suspend fun injectMethods(
        instance : Any,
        context: ComponentResolveContext
    ) {
        // Matching on the simple name means an annotation called Inject from any package
        // qualifies. javaClass.methods lists public methods, inherited ones included.
        val injectors = instance.javaClass.methods.filter {
            it.declaredAnnotations.any() {
                annot -> annot.annotationClass.simpleName == "Inject"
            }
        }

        for (m in injectors) {
            // Lazy, so the list is only allocated once some parameter fails to resolve.
            val unresolved by lazy { arrayListOf<Type>() }

            // Failures are collected instead of thrown at once, so the error names every missing
            // type. mapNotNull drops them, and the check below guarantees deps matches the
            // parameter count before invoking.
            val deps = m.genericParameterTypes.mapNotNull {dep ->
                val descriptor = try {
                    context.resolve(dep)
                } catch (ex : InvalidDependencyArityException) {
                    throw UnresolvedDependenciesException("Unable to create instance of type ${m.declaringClass}. Method ${m.name} parameter of type $dep has invalid arity")
                }
                if (descriptor == null) {
                    unresolved.add(dep)
                    null
                } else {
                    descriptor
                }
            }

            // Example: parameters (A, B) where only A resolves throw with [B], and the method is
            // never called.
            if (unresolved.isNotEmpty()) {
                throw UnresolvedDependenciesException("Dependencies for method `${m}` cannot be satisfied:\n  $unresolved")
            }

            val binding = MethodBinding(m, deps)
            binding.invoke(instance)
        }
    }

    private suspend fun composeDescriptors(descriptors: Collection<JvmTypeBasedComponentDescriptor>) {
        if (descriptors.isEmpty()) return

        val context = ComponentResolveContext(this)
        for (descriptor in descriptors) {
            // isConstructed guards construction so an already built descriptor is not rebuilt
            // here.
            if (!descriptor.isConstructed) {
                descriptor.constructInstance()
            }
            // Injection runs right after each descriptor's own construction, before later
            // descriptors in the collection are constructed.
            injectMethods(descriptor.createValue(), context)
        }
    }

    private fun getDescriptorsInDisposeOrder(): List<JvmTypeBasedComponentDescriptor> {
        // The sort is driven by each descriptor's dependents, copied into a fresh list.
        return topologicalSort(registeredDescriptors) {
            val dependents = ArrayList<JvmTypeBasedComponentDescriptor>()
            dependents.addAll(dependentsOf(it))
            dependents
        }
    }

    override suspend fun dispose() {
        when (state) {
            Initialized -> {
                // Because the state is set before the loop, a nested dispose call during the loop
                // reaches the else branch and throws.
                state = Disposing

                for (descriptor in getDescriptorsInDisposeOrder()) {
                    // Only descriptors that themselves implement Disposable are disposed; the rest
                    // are skipped.
                    if (descriptor is Disposable) {
                        descriptor.dispose()
                    }
                }

                state = Disposed
            }
            Initial -> Unit
            else -> throw ContainerConsistencyException("Component circlet.container cannot be disposed in the $state state.")
        }
    }
}
