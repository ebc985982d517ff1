/*
 * Converts Chinese text to toneless lowercase pinyin through one shared pinyin4j format, then
 * reduces that pinyin to initials for search keys. convert looks up one char, getSelling calls it
 * for each non-ASCII char, and getAllAlpha takes getSelling's output. The format is set once in
 * the private constructor and reused through the lazily created singleton.
 */
package com.ralbedor.healthserviceresident.utils.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，供按拼音或首字母搜索（由 pinyin4j 查读音，多音字取第一个读音）
 */
public class CharacterParser {

    private static CharacterParser instance;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 女 becomes "nv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * @return 汉字的拼音（小写、无声调），无读音时为 null
     */
    public String convert(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /**
     * 整句转拼音：每个汉字一个音节，音节之间、音节与其他文字之间以空格隔开，其他文字原样保留。
     * 如 "六安市人民医院" → "liu an shi ren min yi yuan"
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean lastWasSyllable = false;
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // Chars below 0x80 are ASCII and skip the lookup. Non-ASCII chars with no reading,
            // such as full-width punctuation, go to the else branch and are kept.
            String syllable = c < 0x80 ? null : convert(c);
            if (syllable != null) {
                // Tracing "A1医院": A and 1 are appended as is. 医 sees the last char 1, so it adds a
                // space and "yi". 院 then adds " yuan", giving "A1 yi yuan".
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                    sb.append(' ');
                }
                sb.append(syllable);
                lastWasSyllable = true;
            } else {
                if (lastWasSyllable) {
                    sb.append(' ');
                }
                sb.append(c);
                lastWasSyllable = false;
            }
        }
        // trim removes spaces the input itself began or ended with, so " 医" gives "yi".
        return sb.toString().trim();
    }

    /**
     * 由 getSelling 的结果取每个音节（以空格分开的每段）的首字母，如 "liu an shi" → "las"
     */
    public String getAllAlpha(String selling) {
        if (selling == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // An input of only spaces splits into one empty part, which is skipped, so the result is
        // "".
        for (String part : selling.trim().split("\\s+")) {
            if (!part.isEmpty()) {
                sb.append(part.charAt(0));
            }
        }
        return sb.toString();
    }
}
