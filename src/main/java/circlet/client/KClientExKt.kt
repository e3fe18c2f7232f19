package circlet.client
