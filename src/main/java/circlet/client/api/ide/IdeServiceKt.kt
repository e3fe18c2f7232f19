package circlet.client.api.ide
