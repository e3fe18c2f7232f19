package circlet.client.api.compute
