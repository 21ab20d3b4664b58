package video.player;

/**
 * 视频播放器的监听器
 */
public interface PlayerListener {

    /**
     * 播放开始时调用
     */
    void onPlayerStart();

    /**
     * 播放结束时调用
     */
    void onPlayerEnd();

    /**
     * 播放出错时调用
     */
    default void onPlayerError(){}
}
