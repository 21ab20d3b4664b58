/*
 * Contract over MessageBean records: add, delete and find by id, save by id with content and
 * extra, load the whole list through a ResultCallback, clear, and destroy.
 */
package app.chat;

import com.talbeno.chat.entity.MessageBean;

import java.util.List;

import callback.result.ResultCallback;

public interface MessageStore {
    void addMessage(MessageBean message);

    void deleteMessage(String id);

    void destroy();

    String findMessage(String id);

    void loadMessages(ResultCallback<List<MessageBean>> callback);

    void clear();

    void saveMessage(String id, String content, String extra);
}
