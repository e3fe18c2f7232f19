/*
 * An empty class implementing PublicationSettingsContext, so it can be passed wherever that
 * interface is expected.
 */
package circlet.draft

class PublicationContext : PublicationSettingsContext
