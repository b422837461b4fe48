// Stand-in for the framework's crypto library: AES-256 decryption of Base64 text whose first 16 bytes
// are the IV. The key is the SHA-256 of the setting "ads.crypt.key" (a system property, else the
// environment variable ADS_CRYPT_KEY).
package com.zoho.framework.utils.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EnDecryptAES256Impl implements EnDecrypt
{
  public String decrypt(String cipherText) throws Exception
  {
    String keySetting = System.getProperty("ads.crypt.key", System.getenv("ADS_CRYPT_KEY"));
    if (keySetting == null)
    {
      throw new IllegalStateException("No decryption key: set ads.crypt.key");
    }
    byte[] key = MessageDigest.getInstance("SHA-256").digest(keySetting.getBytes(StandardCharsets.UTF_8));
    byte[] data = Base64.getDecoder().decode(cipherText);
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(data, 16)));
    return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
  }
}
