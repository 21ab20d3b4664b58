package listener;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stkouyu.listener.OnRecorderListener;
import com.talbeno.voice.entity.EvalResult;

import logging.Logger2;
import util.DialogUtils;
import voice.eval.EvalListener;
import voice.eval.EvalRequest;

/**
 * Takes one evaluation's answer from the engine, on the engine's thread, and hands it on the main
 * thread: the request's progress dialog is closed, then the listener gets the result parsed into
 * EvalResult, or the engine's error text.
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
                } else {
                    listener.onError(failure);
                }
            }
        });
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
