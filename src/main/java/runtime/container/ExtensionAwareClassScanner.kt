/*
 * Declares ExtensionAwareClassScanner, a ClassScanner subtype that CachingClassScanner implements.
 */
package runtime.container

interface ExtensionAwareClassScanner : ClassScanner
