package com.nd.enaea.android.edu.study.commune.view.util.String;

import java.util.regex.Pattern;

/**
 * Matches one emoji code point or emoji joiner: pictographs, dingbats and symbols, arrows and
 * stars used as emoji, variation selector 16, zero-width joiner, keycap and tag characters.
 * Chinese text and punctuation do not match.
 */
public class EmojiPatterns {

    public static final Pattern emojiPattern = Pattern.compile(
            "[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{2B05}-\\x{2B55}\\x{2194}-\\x{21AA}"
                    + "\\x{3030}\\x{303D}\\x{FE0F}\\x{200D}\\x{20E3}\\x{E0020}-\\x{E007F}]");
}
