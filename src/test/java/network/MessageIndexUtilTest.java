/*
 * Pins down how MessageIndexUtil takes bracket-prefixed strings apart: the id between the colon
 * and the first closing bracket, the text after that bracket, recognised answers and media frames
 * as WsMessage, numeric scores, and star ratings. It also covers searching a MessageBean list by
 * respId.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talbeno.chat.entity.MessageBean;
import com.talbeno.chat.entity.WsMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageIndexUtilTest {

    @Test
    public void teacherChunksGiveTheirRespIdAndTheTextAfterTheBracket() {
        assertEquals("r102_3", MessageIndexUtil.parseRespId("[respId:r102_3]Hi, I am David. "));
        assertEquals("Hi, I am David. ", MessageIndexUtil.parseText("[respId:r102_3]Hi, I am David. "));
        // a bracket inside the text belongs to the text
        assertEquals("see [1] and ]", MessageIndexUtil.parseText("[script_respid:s1]see [1] and ]"));
        // Only the first ']' ends the prefix, so the id is s1 even though ']' appears again in the
        // text.
        assertEquals("s1", MessageIndexUtil.parseRespId("[script_respid:s1]see [1] and ]"));
        // A prefix with no colon and id, such as [end], yields null.
        assertNull(MessageIndexUtil.parseRespId("[end]"));
    }

    @Test
    public void recognisedAnswerKeepsItsRecordIdAndAnEmptyTextMeansNotHeard() {
        WsMessage heard = MessageIndexUtil.parseResult("[++respId:1797408698454]Yes, I like apples.", "[++respId:1797408698454]Yes, I like apples.", null);
        assertEquals("1797408698454", heard.respId);
        assertEquals("Yes, I like apples.", heard.body);
        // A recognised answer with nothing after the bracket still gives a message, with an empty
        // body rather than null.
        WsMessage silent = MessageIndexUtil.parseResult("[++respId:17]", "[++respId:17]", null);
        assertEquals("", silent.body);
        // An empty id between the colon and the bracket makes parseResult return null even though
        // text follows.
        assertNull(MessageIndexUtil.parseResult("[++respId:]x", "[++respId:]x", null));
    }

    @Test
    public void mediaFramesCarryTheirPointsAndUrl() {
        WsMessage audio = MessageIndexUtil.parseMedia("[audio:2]http://127.0.0.1:1/files/media/song.wav");
        assertEquals("2", audio.respId);
        assertEquals("http://127.0.0.1:1/files/media/song.wav", audio.text);
        // A media frame with no URL after the bracket gives an empty text, not null.
        assertEquals("", MessageIndexUtil.parseMedia("[video:]").text);
        assertEquals(3, MessageIndexUtil.parseScore("3"));
        // A score that is not a number parses as 0 instead of throwing.
        assertEquals(0, MessageIndexUtil.parseScore("three"));
    }

    @Test
    public void messagesAreFoundByRespIdAndStarsFollowTheScore() {
        List<MessageBean> messages = new ArrayList<>();
        for (String id : new String[]{"r1", "1700", "r2"}) {
            MessageBean m = new MessageBean();
            m.setRespId(id);
            messages.add(m);
        }
        // findIndex compares respIds exactly and returns the list position, or -1 when no message
        // matches, as for r9.
        assertEquals(1, MessageIndexUtil.findIndex(messages, "1700"));
        assertEquals(-1, MessageIndexUtil.findIndex(messages, "r9"));
        assertEquals("r2", MessageIndexUtil.findMessage(messages, "r2").getRespId());
        // The asserted pairs are 0 to 0, 1 to 1, 80 to 4 and 100 to 5, so even the smallest
        // positive score earns one star.
        assertEquals(0, MessageIndexUtil.getRatingStar(0));
        assertEquals(1, MessageIndexUtil.getRatingStar(1));
        assertEquals(4, MessageIndexUtil.getRatingStar(80));
        assertEquals(5, MessageIndexUtil.getRatingStar(100));
    }
}
