/*
 * An empty subclass that inherits all of ChatTalkActivity's behavior under a separate class.
 */
package com.talbeno.chat.app;

public class ChatThe7Activity extends ChatTalkActivity {
}
