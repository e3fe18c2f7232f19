/*
 * Declares DevTool as an empty interface with no members.
 */
package runtime.reactive

interface DevTool
