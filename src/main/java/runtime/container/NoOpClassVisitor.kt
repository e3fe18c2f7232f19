/*
 * Holds a file-private visitor lambda that accepts any Class and does nothing with it.
 */
package runtime.container

private val noOpClassVisitor = { _: Class<*> -> }
