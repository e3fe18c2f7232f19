package circlet.collab.api
