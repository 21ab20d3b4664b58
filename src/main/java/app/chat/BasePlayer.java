/*
 * Abstract MediaPlayer2 with no members of its own, so concrete subclasses implement every
 * inherited method.
 */
package app.chat;

public abstract class BasePlayer implements MediaPlayer2 {
}
