/*
 * Callback contract for a voice evaluation. Only onComplete must be implemented; onError and
 * onResult default to doing nothing, and isCancelable defaults to false.
 */
package voice.eval;

import android.text.SpannableStringBuilder;

import com.talbeno.voice.entity.EvalResult;

/**
 * 评估监听器
 */
public interface EvalListener {

    /**
     * 结束评估
     */
    void onComplete(String result, EvalResult evalResult, String tag);

    /**
     * 错误评估
     *
     * @param errorContent 错误信息
     */
    default void onError(String errorContent) {

    }

    /**
     * 评估处理中的信息
     */
    default void onResult(String text, EvalResult evalResult, String errorText, SpannableStringBuilder meanType) {

    }

    /**
     * 判断评估是否可取消
     */
    default boolean isCancelable() {
        return false;
    }
}
