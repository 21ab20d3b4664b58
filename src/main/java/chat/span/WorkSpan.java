/*
 * Makes one word in chat text clickable. A tap that passes several guards plays a click sound,
 * highlights the word and asks the server for its phonetic data, which is then shown in a
 * bottom-sheet dialog. The highlighted flag drives updateDrawState, and updateStateView makes the
 * TextView redraw whenever that flag changes. The loading flag rejects repeat taps while a request
 * is outstanding, and clickedView remembers the tapped view so the request callbacks and the
 * dialog's dismiss listener can clear the highlight. The callback queue is paused when a request
 * starts and is resumed from the failure paths or from the dialog's dismiss listener.
 */
package chat.span;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talbeno.chat.R;
import com.talbeno.chat.api.LesionApi;
import com.talbeno.chat.entity.EnglishBean;
import com.talbeno.ffui.sound.SoundEffect;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import vip.myaitalk.myai.network.basis.Option;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.compat.HttpCompat;
import vip.myaitalk.myai.network.error.ErrorInfo;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.request.BodyBuilder;
import vip.myaitalk.myai.network.result.HttpResult;

import app.action.ActionQueue;
import app.adaption.ScreenAdaption;
import app.chat.ChatEventManager;
import app.chat.dialog.EnglishDialog;
import app.dialog.ProgressDialogBuilder;
import host.MessageListHost;
import host.SelectionHost;
import logging.Logger2;
import app.toast.ToastManager;
import util.DialogUtils;
import player.MediaResolver;

public class WorkSpan extends ClickableSpan {
    private MediaResolver sourceRef;
    private SelectionHost activityProvider;
    private MessageListHost guard;
    private ActionQueue callback;
    /**
     * True from an accepted tap until the request succeeds or fails; onClick ignores taps while it
     * is set.
     */
    private boolean loading = false;
    private String word;
    private int highlightColor;
    /**
     * Read by updateDrawState; the span is tinted only while this is true.
     */
    private boolean highlighted = false;
    /**
     * Set on each accepted tap; while it is still null, updateStateView returns without doing
     * anything.
     */
    private View clickedView;
    /**
     * Zero means no color has been captured yet; updateDrawState records the first paint color it
     * sees.
     */
    private int originalColor = 0;
    private String logTag = "WorkSpan";
    private final String token;
    private final String memberId;
    /**
     * Passed to the selection host to ask whether clicks for this span are currently blocked.
     */
    private String clickKey;

    public WorkSpan(ActionQueue callback,
                    SelectionHost activityProvider,
                    MessageListHost guard,
                    MediaResolver sourceRef, String word, String token, String memberId, String clickKey) {
        super();
        this.callback = callback;
        this.sourceRef = sourceRef;
        this.activityProvider = activityProvider;
        this.guard = guard;
        this.word = word;
        this.token = token;
        this.memberId = memberId;
        this.clickKey = clickKey;
        // Fixed at construction; used as the link color and, on API 29 and above, as the underline
        // color.
        int color = Color.parseColor("#FFC300");
        this.highlightColor = color;
    }


    public void requestPhonetic(final Activity activity, final String word) {
        final ProgressDialogBuilder dialog = new ProgressDialogBuilder();
        dialog.setTitle("加载中...");
        dialog.setDelay(2000L);

        // On failure this pause is undone by resumeUser in the callbacks; on success it is undone
        // only by the dialog's dismiss listener.
        if (null != callback) {
            callback.pauseUser();
        }
        // onClick already sets this before calling in; setting it here also covers callers who
        // invoke this method directly.
        loading = true;
        LesionApi api = APIClient.getInstance().buildRxApi(LesionApi.class);
        // The progress dialog is shown at once and passed along with the request option.
        Option option = Option.create().setDialog(dialog.showWithTheme(activity, R.style.AUI_Light_Dialog)).build();
        // The request body carries the session token, the tapped word and the member id.
        BodyBuilder b = BodyBuilder.create();
        b.setValue("token", token);
        b.setValue("text", word);
        b.setValue("member_id", memberId);
        APIClient.getInstance().request(api.phonetic(b.build()), option, new OnResultListener<HttpResult<JsonElement>>() {
            @Override
            public void onSuccess(HttpResult<JsonElement> result) {
                loading = false;
                JsonElement je = null;
                boolean has = false;
                // Only an OK result whose data is a JSON object opens the dialog; a non-OK result
                // shows a toast, while an OK result with non-object data just reverts the
                // highlight.
                if (HttpCompat.isOk(result)) {
                    je = result.getData();
                    if (je.isJsonObject()) {
                        has = true;
                    }
                } else {
                    ToastManager.showInfo("词汇暂未收录");
                }
                if (has) {
                    JsonObject itemB = je.getAsJsonObject();
                    Gson gson = APIClient.getInstance().getGson();
                    EnglishBean bean = gson.fromJson(itemB, EnglishBean.class);
                    // The word comes from the request argument, not from the response body.
                    bean.setWord(word);
                    WorkSpan.this.showDialog(activity, bean);
                } else {
                    // Clearing the flag and redrawing returns the word to its plain look.
                    highlighted = false;
                    updateStateView(clickedView, true);
                    if (null != callback) {
                        callback.resumeUser();
                    }
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                // Failure resets the same state as an unusable success result and also shows the
                // toast.
                loading = false;
                highlighted = false;
                updateStateView(clickedView, true);
                ToastManager.showInfo("词汇暂未收录");
                if (null != callback) {
                    callback.resumeUser();
                }
            }
        });
    }
    

    
    
    
    public void showDialog(Activity activity, EnglishBean bean) {
        // Without an activity or a bean, no dialog is shown and the listener below is never
        // attached.
        if (null == activity) {
            return;
        }
        
        if (null != bean) {
            final EnglishDialog dialog = new EnglishDialog(activity);
            dialog.setMemberId(memberId);
            dialog.setToken(token);
            dialog.setBean(bean);
            // Both cancel paths are off while the dialog is built; outside-touch cancelling is
            // turned back on only after the dialog has been shown and handed to the bottom-sheet
            // helper.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // On the success path, this listener is where the highlight is cleared, the global
            // dialog flag is dropped and the callback queue is resumed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    highlighted = false;
                    updateStateView(clickedView, true);
                    
                    ChatEventManager.getInstance().setShowDialog(false);
                    if (null != callback) {
                        callback.resumeUser();
                    }
                }
            });
            
            // This is a second pauseUser on the success path, after the one made in
            // requestPhonetic.
            if (null != callback) {
                callback.pauseUser();
            }

            dialog.show();
            // Raised after show and lowered again by the dismiss listener.
            ChatEventManager.getInstance().setShowDialog(true);
            ScreenAdaption.getInstance().showBottomSheet(activity, dialog, true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
    
    
    private void updateStateView(final View v, final boolean focusClear) {

        Logger2.logValue(logTag, "updateStateView clearFocus=", focusClear);
        if (null == v) {
            return;
        }
        // Only TextViews are refreshed; any other view type is ignored.
        if (v instanceof TextView) {
            final TextView textView = (TextView) v;
            if (focusClear) {
                textView.clearFocus();
            }

            // invalidate redraws now; the setText half a second later re-applies the same text so
            // its spans are drawn again with the current highlighted state.
            textView.invalidate();
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CharSequence s = textView.getText();
                    textView.setText(s);
                }
            }, 500);

        }

    }


    @Override
    public void onClick(final View v) {
        Logger2.log(logTag, "onClick");
        // The guards run in order: host permission, an in-flight request, a blocked click key
        // (which also clears focus), then any dialog already showing.
        if (!guard.allowAction(true, "WorkSpan")) {
            return;
        }

        if (loading) {
            return;
        }

        if (activityProvider.isBlocked(clickKey)) {
            v.clearFocus();
            return;
        }

        if (DialogUtils.isDialogShowing()) {
            return;
        }
        
        // This is stored before the word check, so a tap on a span with no word still replaces the
        // remembered view.
        clickedView = v;

        // A span with no word takes the tap but does nothing further.
        boolean click = null != word;
        if (click) {
            SoundEffect.getInstance().playSounds(R.raw.chat_view_click_sound);
            highlighted = true;
            updateStateView(v, false);
            Logger2.log("WorkSpan","work-->"+word);
            Activity activity = activityProvider.getActivity();
            // requestPhonetic sets this again; it stays true until one of the request callbacks
            // clears it.
            loading = true;
            requestPhonetic(activity, word);
        }

    }


    @Override
    public void updateDrawState(TextPaint drawState) {
        // Captured only once, unless the paint's color is itself 0, in which case it is captured
        // again on each call.
        if (originalColor == 0) {
            originalColor = drawState.getColor();
        }
        // When not highlighted the paint is left untouched, so the word draws like plain text with
        // no link color or underline.
        if (highlighted) {
            if (Build.VERSION.SDK_INT >= 29) {
                TextPaintUtils.setUnderlineColor(drawState, highlightColor);
            }
            // Setting linkColor before calling super makes ClickableSpan's default styling paint
            // the text in the highlight color and underline it.
            drawState.linkColor = highlightColor;
            super.updateDrawState(drawState);
        }
    }

}
