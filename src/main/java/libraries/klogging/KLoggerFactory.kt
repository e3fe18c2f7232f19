/*
 * Marker interface with no members, implemented by KLoggerStaticFactory.
 */
package libraries.klogging

interface KLoggerFactory
