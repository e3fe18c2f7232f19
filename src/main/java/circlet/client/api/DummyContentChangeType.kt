/*
 * A change type whose companion holds one shared instance, which DummyContentChangeDetails hands
 * out.
 */
package circlet.client.api

class DummyContentChangeType() : DocumentContentChangeType
{
    companion object
    {
        val instance: DummyContentChangeType = DummyContentChangeType()
    }
}
