package video.player;

public interface Player {
    /**
     * 开始播放
     */
    void start();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 播放指定段落的视频
     *
     * @param segmentId 要播放的段落的ID
     * @param time      视频开始播放的时间
     * @param listener  播放器监听器
     */
    void playSegment(String segmentId, float time, PlayerListener listener);
    
    boolean isPlaying();
}
