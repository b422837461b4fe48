// Stand-in for the framework's crypto library: decryption of stored secrets.
package com.zoho.framework.utils.crypto;

public interface EnDecrypt
{
  String decrypt(String cipherText) throws Exception;
}
