/*
 * Empty generic class with only a no-argument constructor.
 */
package runtime.reactive

class VarBuilder<T>()
