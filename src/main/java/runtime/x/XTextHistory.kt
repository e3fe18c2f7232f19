/*
 * Interface with no members and no supertypes.
 */
package runtime.x

interface XTextHistory
