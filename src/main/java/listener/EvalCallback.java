package listener;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stkouyu.listener.OnRecorderListener;
import com.talbeno.voice.entity.EvalResult;
import com.talbeno.voice.entity.EvalWordItem;

import logging.Logger2;
import util.DialogUtils;
import voice.eval.EvalListener;
import voice.eval.EvalRequest;

/**
 * Takes one evaluation's answer from the engine, on the engine's thread, and hands it on the main
 * thread: the request's progress dialog is closed, then the listener gets the result parsed into
 * EvalResult (onComplete, then onResult with the request's tag and, when the request asks for
 * colour, its reference text coloured by word scores), or the engine's error text.
 */
public class EvalCallback implements OnRecorderListener {
    private final EvalRequest request;
    private final Dialog dialog;
    private final EvalListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public EvalCallback(EvalRequest request, Dialog dialog, EvalListener listener) {
        this.request = request;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onRecordStart() {
        Logger2.info("VoiceEvent", "onRecordStart");
    }

    @Override
    public void onRecordEnd(String result) {
        Logger2.info("VoiceEvent", "onRecordEnd ", result);
        EvalResult evalResult = null;
        String error;
        try {
            JsonObject json = JsonParser.parseString(result).getAsJsonObject();
            error = json.has("error") ? json.get("error").getAsString() : null;
            if (error == null) {
                evalResult = parse(result);
            }
        } catch (Exception e) {
            error = "bad evaluation result";
        }
        final EvalResult done = evalResult;
        final String failure = error;
        main.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismiss(dialog);
                if (listener == null) {
                    return;
                }
                if (done != null) {
                    listener.onComplete(result, done, request.getTag());
                    listener.onResult(result, done, request.getTag(),
                            request.colorful ? colorWords(request.getRefText(), done) : null);
                } else {
                    listener.onError(failure);
                }
            }
        });
    }

    /**
     * The reference text with each evaluated word coloured by its score, found in order and
     * ignoring case: 80 and above good, 60 and above fair, below that poor (the levels of the
     * phoneme list). Words not found in the text stay uncoloured.
     */
    public static SpannableStringBuilder colorWords(String refText, EvalResult result) {
        SpannableStringBuilder text = new SpannableStringBuilder(refText == null ? "" : refText);
        if (result.getResult().getWords() == null) {
            return text;
        }
        String lower = text.toString().toLowerCase();
        int from = 0;
        for (EvalWordItem item : result.getResult().getWords()) {
            String word = item.getWord() == null ? "" : item.getWord().toLowerCase();
            int start = word.isEmpty() ? -1 : lower.indexOf(word, from);
            if (start < 0) {
                continue;
            }
            int score = item.getScores() == null ? 0 : item.getScores().getOverallInt();
            int color = Color.parseColor(score >= 80 ? "#2E9E44" : score >= 60 ? "#E08A00" : "#D93025");
            from = start + word.length();
            text.setSpan(new ForegroundColorSpan(color), start, from, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** The engine's result JSON as EvalResult (scores and words under "result"). */
    public static EvalResult parse(String json) {
        EvalResult result = new Gson().fromJson(json, EvalResult.class);
        if (result == null || result.getResult() == null) {
            throw new IllegalArgumentException("no result in evaluation");
        }
        return result;
    }
}
