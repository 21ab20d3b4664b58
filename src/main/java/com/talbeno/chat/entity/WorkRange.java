/*
 * Public-field holder for a piece of text together with an index and an end position.
 */
package com.talbeno.chat.entity;

import androidx.annotation.Keep;

@Keep
public class WorkRange {
    public String text;
    public int index;
    public int end;
}
