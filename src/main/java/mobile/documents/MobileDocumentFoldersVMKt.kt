package mobile.documents
