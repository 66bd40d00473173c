/*
 * Encodes and decodes integer coordinates as text: each number's decimal digits are XORed
 * character by character with the configured encryption key, repeated as needed, and the result is
 * Base64-encoded; decoding reverses the same steps. The key is read from the config on every call,
 * so both ends must hold the same key.
 */
package io.github.norrorix.crusalisutils.hitbox.util;

import io.github.norrorix.crusalisutils.clothconfig.ModConfig;

import java.util.Base64;

import me.shedaniel.autoconfig.AutoConfig;

public class Encryption {
    public static String[] encryptCoords(int[] coords) {
        // The result always has three slots, so more than three inputs throw an index exception
        // and fewer leave trailing nulls.
        String[] encrypted = new String[3];
        for (int i = 0; i < coords.length; i++) {
            encrypted[i] = encryptNumber(coords[i]);
        }
        return encrypted;
    }

    public static String encryptNumber(int number) {
        ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
        String key = config.encryptionKey;

        String numberStr = Integer.toString(number);

        // Negative numbers keep their leading minus sign
        if (number < 0) {
            numberStr = "-" + numberStr.substring(1);
        }

        StringBuilder encryptedStr = new StringBuilder();

        for (int i = 0; i < numberStr.length(); i++) {
            char numChar = numberStr.charAt(i);
            // The key cycles over the digits; with number 12 and key "ab", '1'^'a' and '2'^'b'
            // both give 'P', so "PP" encodes to "UFA=".
            char keyChar = key.charAt(i % key.length());
            char encryptedChar = (char) (numChar ^ keyChar);
            encryptedStr.append(encryptedChar);
        }

        // The bytes come from the platform default charset, which decryptNumber also uses when
        // rebuilding the string.
        return Base64.getEncoder().encodeToString(encryptedStr.toString().getBytes());
    }

    public static int[] decryptCoords(String[] coords) {
        int[] decrypted = new int[3];
        for (int i = 0; i < coords.length; i++) {
            Integer decryptedNum = decryptNumber(coords[i]);
            // One unreadable entry voids the whole set, so callers get either three numbers or
            // null.
            if (decryptedNum == null) {
                return null; // Decryption failed
            }
            decrypted[i] = decryptedNum;
        }
        return decrypted;
    }

    public static Integer decryptNumber(String encryptedNumber) {
        try {
            ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
            String key = config.encryptionKey;

            // Decode from Base64
            String decryptedStr = new String(Base64.getDecoder().decode(encryptedNumber));
            StringBuilder originalStr = new StringBuilder();

            for (int i = 0; i < decryptedStr.length(); i++) {
                char encryptedChar = decryptedStr.charAt(i);
                char keyChar = key.charAt(i % key.length());
                char decryptedChar = (char) (encryptedChar ^ keyChar);
                originalStr.append(decryptedChar);
            }

            return Integer.parseInt(originalStr.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
