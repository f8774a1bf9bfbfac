/*
 * Each constructor calls init, which installs one text watcher: after every edit it strips the
 * separators, regroups the raw characters by the pattern and, if the text changes, replaces it and
 * restores the cursor. setSeparator and setPattern reformat the existing text at once through
 * reformat. strip and format are the two halves of each reformat, and positionAfter maps a raw
 * count back to a position in formatted text.
 */
package com.nd.enaea.android.commons.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that groups what is typed: with separator " " and pattern {3, 4, 4}, typing
 * 13812345678 shows "138 1234 5678". getTextTrimmed gives the text without the separators and
 * without surrounding blanks. Without a pattern it behaves as a plain EditText.
 */
public class XEditText extends AppCompatEditText {

    /**
     * While it is empty, no grouping happens; setSeparator turns null into empty.
     */
    private String separator = "";
    private int[] pattern;
    /**
     * True only during the watcher's own replace, so the nested afterTextChanged that replace
     * fires returns at once.
     */
    private boolean formatting;

    public XEditText(Context context) {
        super(context);
        init();
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || pattern == null || separator.isEmpty()) {
                    return;
                }
                String formatted = format(strip(s.toString()));
                if (!formatted.equals(s.toString())) {
                    // Keeps the cursor after the same number of typed characters.
                    int end = getSelectionEnd();
                    // Counts the raw characters before the cursor; the clamp keeps the cut inside
                    // the text. Example with {3, 4, 4} and " ": typing a fourth digit gives
                    // "1381", formatted "138 1"; typedBefore is 4 and positionAfter returns 5, the
                    // end.
                    int typedBefore = strip(s.subSequence(0, Math.max(0, Math.min(end, s.length()))).toString()).length();
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                    setSelection(positionAfter(formatted, typedBefore));
                }
            }
        });
    }

    public void setSeparator(String separator) {
        this.separator = separator == null ? "" : separator;
        reformat();
    }

    /** Group sizes; the text is capped at their sum (plus separators). */
    public void setPattern(int[] pattern) {
        this.pattern = pattern;
        int total = 0;
        for (int size : pattern) {
            total += size;
        }
        // Allows one gap per group boundary, at least one character wide, using the separator
        // length at this call, so set the separator first. Example: {3, 4, 4} with " " gives 11 +
        // 2 = 13.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(total + (pattern.length - 1) * Math.max(1, separator.length()))});
        reformat();
    }

    /** The text without separators and surrounding blanks. */
    public String getTextTrimmed() {
        Editable text = getText();
        return text == null ? "" : strip(text.toString()).trim();
    }

    private void reformat() {
        Editable text = getText();
        if (text != null && text.length() > 0 && pattern != null && !separator.isEmpty()) {
            // setText fires the watcher, which finds the text already formatted and changes
            // nothing.
            setText(format(strip(text.toString())));
            setSelection(getText().length());
        }
    }

    private String strip(String text) {
        return separator.isEmpty() ? text : text.replace(separator, "");
    }

    private String format(String raw) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // Stops when the raw text runs out, so no trailing separator appears; characters past the
        // pattern's total are appended ungrouped.
        for (int group = 0; group < pattern.length && index < raw.length(); group++) {
            if (group > 0) {
                builder.append(separator);
            }
            int end = Math.min(raw.length(), index + pattern[group]);
            builder.append(raw, index, end);
            index = end;
        }
        if (index < raw.length()) {
            builder.append(raw.substring(index));
        }
        return builder.toString();
    }

    /** The position in formatted text just after its first count raw characters. */
    private int positionAfter(String formatted, int count) {
        int seen = 0;
        int i = 0;
        while (i < formatted.length() && seen < count) {
            // Separators are skipped whole and not counted.
            if (formatted.startsWith(separator, i)) {
                i += separator.length();
            } else {
                seen++;
                i++;
            }
        }
        return i;
    }
}
