package com.dortazo.android.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Payload encryption of the "*-encrypted" message types. Both ends derive the same AES key from the two users of the
 * conversation (their ids before any "@", in sorted order), so the sender's (from, to) and the receiver's (from, to)
 * give one key. The result is Base64 of a random IV followed by the AES/CBC ciphertext.
 */
public class FadeCrypto {

    private static final int IV_LENGTH = 16;

    public static String encryptPayload(String from, String to, String body) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, from, to, iv).doFinal(body.getBytes(StandardCharsets.UTF_8));
        byte[] payload = Arrays.copyOf(iv, IV_LENGTH + cipherText.length);
        System.arraycopy(cipherText, 0, payload, IV_LENGTH, cipherText.length);
        return Base64.encodeToString(payload, Base64.NO_WRAP);
    }

    public static String decryptPayload(String from, String to, String body) throws Exception {
        byte[] payload = Base64.decode(body, Base64.NO_WRAP);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, from, to, Arrays.copyOf(payload, IV_LENGTH))
                .doFinal(payload, IV_LENGTH, payload.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String from, String to, byte[] iv) throws Exception {
        String[] users = {from.split("@")[0], to.split("@")[0]};
        Arrays.sort(users);
        byte[] key = MessageDigest.getInstance("SHA-256")
                .digest((users[0] + "|" + users[1]).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
