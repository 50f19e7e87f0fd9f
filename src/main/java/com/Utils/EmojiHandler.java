/*
 * Undoes Java string escaping with the commons-lang unescaper, so an escaped surrogate pair
 * becomes one character again.
 */
package com.Utils;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Names are kept Java-escaped (e.g. \uD83D\uDE00); this gives the text back.
 */
public class EmojiHandler {

    public static String decodeJava(String text) {
        return StringEscapeUtils.unescapeJava(text);
    }
}
