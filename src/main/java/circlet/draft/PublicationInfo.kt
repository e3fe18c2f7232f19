/*
 * A member-less interface. The predicates over it in this package ignore the argument.
 */
package circlet.draft

interface PublicationInfo
