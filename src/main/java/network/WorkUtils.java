/*
 * Text helpers for phrase ranges: one appends a word wrapped in square brackets unless it already
 * holds both brackets, the other cuts text into pieces between punctuation and spaces, recording
 * where each piece sits in the text.
 */
package network;

import android.text.TextUtils;

import text.StringUtils;
import com.talbeno.chat.entity.WorkRange;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class WorkUtils {
    public static String wrapWithBrackets(String temp, String work) {
        String start = "[";
        String end = "]";
        // e.g. temp "a" with work "b" gives "a[b]", and with work "[b]" also gives "a[b]".
        if (work.contains("[") && work.contains("]")) {
            start = "";
            end = "";
        }
        temp = StringUtils.concat(temp, start, work, end);
        return temp;
    }

    // Splits the text at punctuation and spaces into ranges with their positions
    public static List<WorkRange> splitWorkRanges(String formatWork) {
        Logger2.traceArgs("WorkUtil", "formatWork=", formatWork);
        StringBuffer sb = new StringBuffer();
        char[] c = formatWork.toCharArray();
        List<WorkRange> workList = new ArrayList<>();
        if (TextUtils.isEmpty(formatWork)) {
            return workList;
        }
        for (int i = 0; i < c.length; i++) {
            char c1 = c[i];
            // Each delimiter ends the current piece; runs of delimiters make no empty pieces
            // because an empty buffer is skipped.
            if (",. !?;\"！".contains(String.valueOf(c1))) {
                String s = sb.toString();
                if (!TextUtils.isEmpty(s)) {
                    WorkRange workRange = new WorkRange();
                    workRange.text = s;
                    // end is the delimiter's index, exclusive, and index is the start: in "hi, yo"
                    // the piece "hi" gets 0 to 2.
                    workRange.end = i;
                    workRange.index = workRange.end - s.length();
                    Logger2.logArgs("WorkUtil", "work1=", workRange.text, " Range=", workRange.index, "-", workRange.end);
                    workList.add(workRange);
                    sb.setLength(0);
                }
            } else {
                sb.append(c1);
            }
        }
        // Text after the last delimiter is flushed with end set to the text length, e.g. "yo"
        // above gets 4 to 6.
        if (sb.length() > 0) {
            String s = sb.toString();
            if (!TextUtils.isEmpty(s)) {
                WorkRange workRange = new WorkRange();
                workRange.text = s;
                workRange.end = c.length;
                workRange.index = workRange.end - s.length();
                Logger2.logArgs("WorkUtil", "work2=", workRange.text, " Range=", workRange.index, "-", workRange.end);
                workList.add(workRange);
                sb.setLength(0);
            }
        }
        Logger2.log("WorkUtil", ">>");
        return workList;
    }
}
