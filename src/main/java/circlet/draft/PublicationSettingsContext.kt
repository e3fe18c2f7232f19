/*
 * A member-less interface. PublicationContext is the type shown here that implements it.
 */
package circlet.draft

interface PublicationSettingsContext
