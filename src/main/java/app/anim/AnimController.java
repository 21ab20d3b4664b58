package app.anim;

import callback.result.ResultCallback;

import com.talbeno.chat.anim.AnimItem;

import java.util.List;
import java.util.Map;

/**
 * Refreshes animations from the server; loadAnimCache reads only stored data.
 */
public interface AnimController {

    /**
     * 更新
     */
    void update();

    /**
     * 加载数据 <br>
     * 读取本地缓存数据
     * 
     * @param callback {@link ResultCallback}
     */
    void loadAnimCache(ResultCallback<Map<Integer, List<AnimItem>>> callback);
}
