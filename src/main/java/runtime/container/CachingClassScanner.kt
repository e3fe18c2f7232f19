/*
 * Declares CachingClassScanner as an implementation of ExtensionAwareClassScanner, with no body of
 * its own.
 */
package runtime.container

class CachingClassScanner : ExtensionAwareClassScanner
