/*
 * Checks CharacterParser's shared instance. getSelling turns each Chinese character into a
 * space-separated pinyin syllable, while digits and Latin runs stay whole tokens, as "2" and "ABC"
 * show. getAllAlpha keeps the first character of each token, so "liu an shi ren min yi yuan"
 * becomes "lasrmyy". Empty input gives empty output.
 */
package com.ralbedor.healthserviceresident.utils.pinyin;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Pinyin of hospital names, as the hospital and health-centre searches use it. */
public class CharacterParserTest {
    private final CharacterParser parser = CharacterParser.getInstance();

    @Test
    public void namesTurnIntoSyllablesAndInitials() {
        String selling = parser.getSelling("六安市人民医院");
        assertEquals("liu an shi ren min yi yuan", selling);
        assertEquals("lasrmyy", parser.getAllAlpha(selling));
        assertEquals("zhongyiyiyuan", parser.getSelling("中医医院").replace(" ", ""));
    }

    @Test
    public void otherTextStaysAsOneToken() {
        String selling = parser.getSelling("第2社区卫生服务站");
        assertEquals("di 2 she qu wei sheng fu wu zhan", selling);
        assertEquals("d2sqwsfwz", parser.getAllAlpha(selling));
        assertEquals("ABC yi yuan", parser.getSelling("ABC医院"));
        assertEquals("", parser.getAllAlpha(parser.getSelling("")));
    }
}
