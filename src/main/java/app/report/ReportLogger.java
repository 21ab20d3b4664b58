/*
 * Collects time-stamped event lines and per-tag counts, then writes them to the log as one report
 * block on flush. A caller gets the shared reporter from getInstance, calls report for each event,
 * and ends with flush; reset drops the lines recorded so far. When enabled is false, all three
 * calls do nothing.
 */
package app.report;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;
import reporting.EventReporter;
import time.TimeUtil;

/**
 * 记录带时间的课程事件，flush 时输出课程报告并清空。
 */
public final class ReportLogger implements EventReporter {
    public static EventReporter instance;
    // 默认打开展示
    public boolean enabled = true;
    public final StringBuffer buffer = new StringBuffer();
    /**
     * Per-tag event counts; neither reset nor flush clears them, so they keep growing across
     * reports.
     */
    public final Map<String, Integer> counters = new HashMap<>();

    public static EventReporter getInstance() {
        if (instance == null) {
            instance = new ReportLogger();
        }
        return instance;
    }

    @Override
    public void reset() {
        if (enabled) {
            buffer.setLength(0);
        }
    }


    @Override
    public void report(String tag, String event) {
        if (enabled) {
            String time = TimeUtil.currentTime();
            buffer.append(time).append(" ").append(tag).append(" ").append(event).append("\n");
            // The first event for a tag stores 1 and each later one adds 1, so three reports
            // tagged "net" leave net: 3.
            Integer integer = counters.get(tag);
            Integer i;
            if (integer == null) {
                i = 1;
            } else {
                i = integer + 1;
            }
            counters.put(tag, i);
        }
    }

    @Override
    public void flush() {
        if (enabled) {
            StringBuffer content;
            // With no buffered lines the report carries only a fixed no-events line, and the count
            // section is left out even if counts exist.
            if (buffer.length() > 0) {
                content = new StringBuffer();
                content.append("\n").append("+++课程报告+++").append("\n");
                content.append(buffer);
                try {
                    if (!counters.isEmpty()) {
                        content.append("+++counter+++").append("\n");
                        // HashMap iteration has no fixed order, so the counter lines come out in
                        // no set sequence.
                        for (String key : counters.keySet()) {
                            Integer integer = counters.get(key);
                            content.append(key).append(": ").append(integer).append("\n");
                        }
                        content.append("---counter---").append("\n");
                    }
                } catch (Exception e) {

                }
            } else {
                content = new StringBuffer();
                content.append("\n").append("+++课程报告+++").append("\n");
                content.append("课程无错误事件").append("\n");
            }
            content.append("---课程报告---").append("\n");
            Logger2.info("ReportEvent", content.toString());
            buffer.setLength(0);
        }
    }
}
