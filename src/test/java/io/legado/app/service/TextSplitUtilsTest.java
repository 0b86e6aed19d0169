/*
 * Checks TextSplitUtils, the splitter that prepares text for read-aloud. It covers sentence
 * splits, cutting an overlong sentence first at clauses and then into chunks of 80 characters,
 * emoji removal, and telling real text from punctuation.
 */
package io.legado.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The read-aloud text splitting: sentences, clause pieces of long sentences, 80-character chunks. */
@RunWith(RobolectricTestRunner.class)
public class TextSplitUtilsTest {

    @Test
    public void splitsSentencesAndJoinsBarePunctuationToTheNext() {
        // Marks that follow a sentence end with nothing between them are kept at the front of the
        // next sentence. A trailing piece with no end mark still comes out as its own piece.
        assertEquals(Arrays.asList("第一句。", "?!第二句！", "最后"), TextSplitUtils.INSTANCE.split("第一句。?!第二句！最后"));
    }

    @Test
    public void cutsLongSentencesAtClausesThenIntoChunksOfEighty() {
        // 200 letters cycling from a to z make one clause with no breaks. It can only be cut by
        // length, into 80, 80 and 40 characters, with the last piece keeping the full stop.
        StringBuilder clause = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            clause.append((char) ('a' + i % 26));
        }
        List<String> pieces = TextSplitUtils.INSTANCE.split("短句，" + clause + "。");
        assertEquals(Arrays.asList("短句，", clause.substring(0, 80), clause.substring(80, 160), clause.substring(160) + "。"), pieces);
    }

    @Test
    public void dropsEmojiAndKnowsText() {
        // The emoji, a surrogate pair, comes out as a space. Ellipses and punctuation alone do not
        // count as text, but one letter among them does.
        assertEquals(Arrays.asList("好 "), TextSplitUtils.INSTANCE.split("好\uD83D\uDE00"));
        assertTrue(TextSplitUtils.INSTANCE.isText("…a…"));
        assertFalse(TextSplitUtils.INSTANCE.isText("…，。"));
    }
}
