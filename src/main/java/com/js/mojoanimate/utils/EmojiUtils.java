package com.js.mojoanimate.utils;

import java.util.ArrayList;
import java.util.List;

/** Finds emoji in a line of text so that the typing animations draw each one as one glyph. */
public class EmojiUtils {

    public static boolean containsEmoji(String text) {
        return !getListEmoji(text).isEmpty();
    }

    /** Code point indexes (not char indexes) of the emoji in text. */
    public static List<Integer> getListEmoji(String text) {
        List<Integer> indexes = new ArrayList<>();
        int index = 0;
        for (int offset = 0; offset < text.length(); index++) {
            int codePoint = text.codePointAt(offset);
            if (isEmoji(codePoint)) {
                indexes.add(index);
            }
            offset += Character.charCount(codePoint);
        }
        return indexes;
    }

    /** The code point in upper-case hexadecimal, e.g. 1F600. */
    public static String toHexStr(int codePoint) {
        return Integer.toHexString(codePoint).toUpperCase();
    }

    private static boolean isEmoji(int codePoint) {
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF);
    }
}
