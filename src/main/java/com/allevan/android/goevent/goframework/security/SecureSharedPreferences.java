/*
 * Stores ints as Base64 text in a private SharedPreferences file, each value encrypted with
 * AES-GCM under a key made from the device's ANDROID_ID; getInt reverses encrypt, and Editor wraps
 * the platform editor so that putInt encrypts before writing.
 */
package com.allevan.android.goevent.goframework.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose values are stored encrypted with AES, under a key derived from the
 * device's ANDROID_ID. A missing or unreadable value gives the default.
 */
public class SecureSharedPreferences {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final SharedPreferences preferences;
    private final SecretKeySpec secretKey;

    public SecureSharedPreferences(final String name, final Context context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        try {
            // String.valueOf turns a null id into the text "null", so the digest always gets
            // input.
            final byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            // The first 16 of the 32 digest bytes make an AES-128 key; the same id always yields
            // the same key, so stored values stay readable across launches.
            secretKey = new SecretKeySpec(hash, 0, 16, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getInt(final String key, final int defaultValue) {
        try {
            final byte[] data = Base64.decode(preferences.getString(key, null), Base64.NO_WRAP);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is the first 12 decoded bytes; doFinal checks the 128-bit tag over the rest,
            // so altered text throws instead of decrypting.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            final byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);

            return Integer.parseInt(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Missing (null), of another type, or not encrypted with this key.
            return defaultValue;
        }
    }

    public Editor edit() {
        return new Editor(preferences.edit());
    }

    private String encrypt(final String value) {
        try {
            final byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV per call, so writing the same int twice stores different text; GCM
            // needs an IV never reused under one key.
            new SecureRandom().nextBytes(iv);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, iv));
            final byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Layout is IV, ciphertext, then the 16-byte tag that doFinal appended: the int 7
            // takes 12 + 1 + 16 = 29 bytes, 40 Base64 characters.
            final byte[] data = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, data, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, data, IV_LENGTH, encrypted.length);

            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An inner class, so putInt can call encrypt with the outer key.
     */
    public class Editor {

        private final SharedPreferences.Editor editor;

        private Editor(final SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putInt(final String key, final int value) {
            editor.putString(key, encrypt(String.valueOf(value)));
            return this;
        }

        /**
         * Writes in the background, as SharedPreferences.apply does; nothing is stored unless this
         * is called.
         */
        public void apply() {
            editor.apply();
        }
    }
}
