package circlet.documents
