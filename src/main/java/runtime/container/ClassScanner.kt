/*
 * Declares ClassScanner, the base interface that the other scanner types in this package extend.
 */
package runtime.container

interface ClassScanner
