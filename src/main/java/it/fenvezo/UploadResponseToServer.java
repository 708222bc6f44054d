package it.fenvezo;

public   class UploadResponseToServer  {
}
