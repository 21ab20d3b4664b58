/*
 * Plain public-field message holding protocol, body, response id and text strings.
 */
package com.talbeno.chat.entity;

import androidx.annotation.Keep;

@Keep
public class WsMessage {
    public String protocol;
    public String body;
    public String respId;
    public String text;
}
