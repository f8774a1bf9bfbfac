package com.nd.enaea.android.edu.study.commune.view.study;

import com.nd.enaea.android.edu.study.commune.view.util.String.EmojiPatterns;

/**
 * Removes emoji from typed text, which the server cannot store. Filtering twice gives the same
 * text as filtering once, so the text watchers that write the result back stop on their second
 * pass.
 */
public class EmojiFilter {

    /** The text without its emoji; null stays null. */
    public static String filter(String text) {
        if (text == null) {
            return null;
        }
        return EmojiPatterns.emojiPattern.matcher(text).replaceAll("");
    }

    public static String filterEmoji(String text) {
        return filter(text);
    }
}
