/*
 * Mutable holder for a message's title, body, extra lines, expanded flag and footer; addLine
 * appends a line and returns the same builder so calls can be chained.
 */
package chat.span;

import java.util.ArrayList;
import java.util.List;

public class MessageBuilder {
    public String title;
    public String body;
    public List<String> lines = new ArrayList<>();
    public boolean expanded = false;
    public String footer;

    public MessageBuilder(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public MessageBuilder addLine(String line) {
        lines.add(line);
        return this;
    }
}
