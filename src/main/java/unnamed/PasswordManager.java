package unnamed;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Manages the stored password, kept either encrypted or as an MD5 hash.
 */
public final class PasswordManager {
  public final StringPreference encryptedStore;
  public final StringPreference hashStore;

  public PasswordManager(StringPreference encryptedStore, StringPreference hashStore) {
    this.encryptedStore = encryptedStore;
    this.hashStore = hashStore;
  }

  /**
   * @param plainPasswordString
   *          the password to encrypt
   * @return the encrypted password, or null if encryption failed
   */
  public static String encryptPassword(String plainPasswordString) {
    try {
      return new PasswordCipher().encrypt(plainPasswordString);
    }
    catch (Exception e) {
      Log.e("Could not encrypt password", e);
      return null;
    }
  }

  public static String hashPassword(String plainPasswordString) {
    try {
      // An empty input gives an empty result, which the stores read as "no password".
      if (plainPasswordString.equals("")) {
        return "";
      }
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(plainPasswordString.getBytes());
      StringBuilder sb = new StringBuilder();
      byte[] digest = md.digest();
      for (byte b : digest) {
        // Adding 256 gives three hex digits, and dropping the first keeps two with any leading
        // zero. For example, 0x0A becomes 266, then "10a", then "0a". The full MD5 digest becomes
        // 32 hex characters.
        int i = (b & 255) + 256;
        String substring = Integer.toString(i, 16).substring(1);
        sb.append(substring);
      }
      String result = sb.toString();
      if (result.equals("")) {
        Log.e("Hashing produced empty string");
      }
      return result;
    }
    catch (NoSuchAlgorithmException e) {
      Log.e("Hashing failed", e);
      return "";
    }
  }

  /**
   * Remove the saved password, both the encrypted form and the hash.
   */
  public void clearPasswords(Context context) {
    // The empty string marks a cleared store, and isPasswordSet checks for it.
    if (context == null) {
      throw new NullPointerException("context cannot be null");
    }
    encryptedStore.set(context, "");
    hashStore.set(context, "");
  }

  public final String decryptPassword(String encryptedPasswordString, Context context) {
    try {
      return new PasswordCipher().decrypt(encryptedPasswordString);
    }
    catch (Exception e) {
      Log.e("Could not decrypt password", e);
      return null;
    }
  }

  /**
   * Checks if the password is valid, ie, if it corresponds to the registered Password.
   * A matching password that was stored as a hash is saved encrypted instead.
   * 
   * @param context
   * @param plainPasswordString
   *          the password to compare
   * @return True, if the Password corresponds
   */
  public boolean verifyPassword(Context context, String plainPasswordString) {
    if (context == null) {
      throw new NullPointerException("context cannot be null");
    }
    if (plainPasswordString == null) {
      throw new NullPointerException("plainPasswordString cannot be null");
    }
    // Throws NoPasswordSavedException when both the hash and the encrypted stores are empty.
    if (!isPasswordSet(context)) {
      throw new NoPasswordSavedException();
    }
    String savedHash = hashStore.get(context);
    // An empty hash means the password is held only in encrypted form.
    if (savedHash.equals("")) {
      String encryptedPasswordString = encryptedStore.get(context);
      String savedPasswordString = decryptPassword(encryptedPasswordString, context);
      // A failed decryption gives null, so the comparison is false.
      return plainPasswordString.equals(savedPasswordString);
    }
    String hashedInputString = hashPassword(plainPasswordString);
    boolean result = hashedInputString.equals(savedHash);
    // On a hash match the password moves to encrypted storage, so later checks use the encrypted
    // path. The encrypted form is written before the hash is cleared, so the password is never
    // absent from both stores.
    if (result) {
      encryptedStore.set(context, encryptPassword(plainPasswordString));
      hashStore.set(context, "");
    }
    return result;
  }

  /**
   * @return The password in plain text
   */
  public String getPlainPassword(Context context) {
    String encryptedPasswordString = encryptedStore.get(context);
    return decryptPassword(encryptedPasswordString, context);
  }

  public String getHashValue(Context context) {
    return hashStore.get(context);
  }

  /**
   * @return true if hash value is set
   */
  public boolean hasPassword(Context context) {
    // Covers only the hash form. A password held only encrypted returns false, so use
    // isPasswordSet to check for either form.
    return !hashStore.get(context).equals("");
  }

  /**
   * Returns true if the password is set. (It could be encrypted or stored as a hash)
   * 
   * @return True if the password field is not the empty string
   */
  public boolean isPasswordSet(Context context) {
    if (context == null) {
      throw new NullPointerException("context cannot be null");
    }
    String hash = hashStore.get(context);
    String encryptedPassword = encryptedStore.get(context);
    return !hash.equals("") || !encryptedPassword.equals("");
  }

  /**
   * Sets the password. Also removes hash value
   * 
   * @param context
   * @param plainPasswordString
   *          the password to set
   */
  public void setPassword(Context context, String plainPasswordString) {
    if (context == null) {
      throw new NullPointerException("context cannot be null");
    }
    if (plainPasswordString == null) {
      throw new NullPointerException("plainPasswordString cannot be null");
    }
    String encryptedPasswordString = encryptPassword(plainPasswordString);
    encryptedStore.set(context, encryptedPasswordString);
    // Clearing the hash makes verifyPassword compare against the encrypted form.
    hashStore.set(context, "");
  }
}
