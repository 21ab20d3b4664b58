/*
 * Maps an audio length to an index in a fixed preset-duration list: the nearest preset not shorter
 * than the audio, picked at random among tied entries, or the last entry when every preset is
 * shorter.
 */
package device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import x8.Logger;

/**
 * 音频匹配器
 */
public class AudioMatcher {
    public static final List<Float> presetDurations = Arrays.asList(1.5f, 1.5f, 1.5f, 1.5f, 2f, 2f, 2f, 2f, 3f, 3f, 3f, 3f, 4f, 4f, 4f, 5f, 5f, 6f, 7f);

    // 找到最接近的预设限时索引
    public static int findClosestIndex(float currentDuration) {
        List<Integer> closestIndices = new ArrayList<>();
        float minDifference = Float.MAX_VALUE;

        // 找到所有最小差距的索引
        for (int i = 0; i < presetDurations.size(); i++) {
            float duration = presetDurations.get(i);
            if (duration < currentDuration) continue;

            float difference = duration - currentDuration;
            if (difference < minDifference) {
                minDifference = difference;
                closestIndices.clear(); // 找到更小的差距，清空之前的结果
                closestIndices.add(i);
            } else if (difference == minDifference) {
                closestIndices.add(i); // 相同差距，添加到集合
            }
        }

        // 如果所有预设时长都小于当前时长，选择最后一个
        if (closestIndices.isEmpty()) closestIndices.add(presetDurations.size() - 1);

        // For 2.5 s the 3 s presets at indices 8 to 11 tie at 0.5 and one is picked at random; for
        // 8 s none qualify and 18 is returned.
        int index = closestIndices.get(new Random().nextInt(closestIndices.size()));

        Logger.log("AudioMatcher", String.format("音频时长: %.2f秒, 选择最接近的时长: %s秒",
                currentDuration, presetDurations.get(index)));

        return index;
    }
}
