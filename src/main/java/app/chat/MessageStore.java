package app.chat;

import com.talbeno.chat.entity.MessageBean;

import java.util.List;

import result.DataCallback;

/**
 * loadMessages reports through a callback, while findMessage returns its result directly.
 */
public interface MessageStore {
    void addMessage(MessageBean message);

    void deleteMessage(String id);

    void destroy();

    String findMessage(String id);

    void loadMessages(DataCallback<List<MessageBean>> callback);

    void clear();

    void saveMessage(String id, String content, String extra);
}
