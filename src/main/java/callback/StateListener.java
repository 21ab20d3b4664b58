/*
 * Receives list item events; the playing-state callback is optional and does nothing by default.
 */
package callback;

import model.ListItem;

public interface StateListener {
  void onEvent(ListItem eventEntity);

  default void onStateChanged(boolean isPlaying) {

  }
}
