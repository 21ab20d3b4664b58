/*
 * Drives the text-selection action menu on a chat TextView, replacing its items with two custom
 * entries that each carry an icon. A click first has to pass the message host's allowAction gate.
 * It then takes the normalized selected text and either sends it to the phonetic API and shows the
 * parsed EnglishBean in a bottom-sheet dialog, or opens a practice dialog for it. Both paths pause
 * the session's ActionQueue while they run, and resume it when the dialog closes or the lookup
 * fails.
 */
package chat.message.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.talbeno.chat.R;
import com.talbeno.chat.api.LesionApi;
import com.talbeno.chat.entity.EnglishBean;
import com.talbeno.ffui.sound.SoundEffect;
import com.talbeno.voice.dialog.PracticeEvalDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import vip.myaitalk.myai.network.basis.Option;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.compat.HttpCompat;
import vip.myaitalk.myai.network.error.ErrorInfo;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.request.BodyBuilder;
import vip.myaitalk.myai.network.result.HttpResult;

import app.AppState;
import app.action.ActionQueue;
import app.adaption.ScreenAdaption;
import app.chat.ChatEventManager;
import app.chat.dialog.EnglishDialog;
import app.dialog.ProgressDialogBuilder;
import app.toast.ToastManager;
import player2.ExoAudioPlayer;
import voice.eval.VoiceEvaluator;
import host.MessageListHost;
import host.SelectionHost;
import util.DialogUtils;
import logging.Logger2;
import compat.ColorCompat;

public class SelectMenuCallback extends ActionMode.Callback2 {
    public TextView textView;
    public SelectionHost selectionHost;
    public MessageListHost messageHost;
    public VoiceEvaluator voiceEngine;
    public String token;
    public String selectMenuTag = "SelectMenu";
    public String memberId;
    /**
     * True from the start of a lookup until its success or failure callback runs.
     */
    public boolean searching;
    public String voiceId;
    /**
     * Icon edge length in pixels: 15 dp, converted at construction.
     */
    public int menuIconSize;

    public SelectMenuCallback(SelectionHost selectionHost, MessageListHost messageHost, VoiceEvaluator engine,
                       TextView value, String token, String member, String voice) {
        this.textView = value;
        this.selectionHost = selectionHost;
        this.messageHost = messageHost;
        this.voiceEngine = engine;
        this.token = token;
        this.memberId = member;
        this.voiceId = voice;
        this.menuIconSize = DialogUtils.dpToPx(AppState.getContext(), 15.0F);
    }

    /**
     * The middle step strips any run of punctuation at the start; for example, "...hello" loses
     * its leading dots.
     */
    public static String normalizeWord(String text) {
        return text.replaceAll("", "")
                .replaceFirst("^\\p{Punct}+", "")
                .replaceAll("", "");
    }

    public static boolean isSingleWord(String text) {
        return text.matches("");
    }

    /**
     * Sends the token, text and member id to the phonetic endpoint behind a progress dialog, after
     * pausing user input on the session. On an OK response with an object body, the data is parsed
     * to EnglishBean, tagged with the queried text and shown, and the session resumes when that
     * dialog is dismissed. Any other response, or a failure, shows a toast and resumes at once.
     */
    public void searchWord(String parent) {
        ProgressDialogBuilder loadingDialog = new ProgressDialogBuilder();
        loadingDialog.setTitle("");
        loadingDialog.setDelay(2000L);
        searching = true;
        LesionApi translateApi = APIClient.getInstance().buildRxApi(LesionApi.class);
        Option option = Option.create()
                .setDialog(loadingDialog.showWithTheme(selectionHost.getActivity(), R.style.AUI_Light_Dialog))
                .build();
        final ActionQueue state = selectionHost.getSessionState();
        state.pauseUser();
        BodyBuilder body = BodyBuilder.create();
        body.setValue("token", token);
        body.setValue("text", parent);
        body.setValue("member_id", memberId);
        APIClient.getInstance().request(
                translateApi.phonetic(body.build()),
                option,
                new OnResultListener<HttpResult<JsonElement>>() {
                    @Override
                    public void onSuccess(HttpResult<JsonElement> result) {
                        searching = false;
                        if (HttpCompat.isOk(result)) {
                            JsonElement element = result.getData();
                            if (element.isJsonObject()) {
                                JsonObject object = element.getAsJsonObject();
                                EnglishBean data = APIClient.getInstance().getGson()
                                        .fromJson(object, EnglishBean.class);
                                // Sets the word to the text that was sent, replacing any parsed
                                // value.
                                data.setWord(parent);
                                showEnglishResult(selectionHost.getActivity(), data);
                            } else {
                                ToastManager.showInfo("");
                                state.resumeUser();
                            }
                        } else {
                            ToastManager.showInfo("");
                            state.resumeUser();
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        searching = false;
                        ToastManager.showInfo("");
                        state.resumeUser();
                    }
                });
    }

    /**
     * Opens a practice dialog for the word with a fresh ExoAudioPlayer, the voice engine, the
     * token and the voice id. The dismiss listener undoes both the pause and the pushed
     * "PracticeEvalDialog" event, so input comes back only once the dialog is dismissed.
     */
    public void practiceWord(String parent) {
        final ActionQueue state = selectionHost.getSessionState();
        PracticeEvalDialog assistDialog = new PracticeEvalDialog(selectionHost.getActivity());
        assistDialog.setWord(parent);
        assistDialog.setVoiceEngine(voiceEngine);
        assistDialog.setToken(token);
        assistDialog.setVoiceId(voiceId);
        assistDialog.setReleasePlayer(true);
        assistDialog.setPlayerEvent(new ExoAudioPlayer(selectionHost.getActivity()), null);
        assistDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                state.resumeUser();
                ChatEventManager.getInstance().popEvent("PracticeEvalDialog");
            }
        });
        assistDialog.show();
        state.pauseUser();
        ChatEventManager.getInstance().pushEvent("PracticeEvalDialog");
        // The dialog is shown first and then laid out as a bottom sheet. Touching outside
        // dismisses it, which runs the resume step.
        ScreenAdaption.getInstance().showBottomSheet(selectionHost.getActivity(), assistDialog, true);
        assistDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * With focus, takes the text between the two selection ends in either order, clamped at 0
     * because TextView returns -1 when there is no selection. Without focus, takes the whole text.
     * Example: start 9 and end 4 give characters 4 to 8.
     */
    public String getSelectedText() {
        int start = 0;
        int end = textView.getText().length();
        if (textView.isFocused()) {
            final int selStart = textView.getSelectionStart();
            final int selEnd = textView.getSelectionEnd();
            start = Math.max(0, Math.min(selStart, selEnd));
            end = Math.max(0, Math.max(selStart, selEnd));
        }
        return normalizeWord(textView.getText().subSequence(start, end).toString());
    }

    public void showEnglishResult(Activity activity, EnglishBean bean) {

        // Without an activity, nothing is shown.
        if (activity == null) {
            return;
        }

        if (bean != null) {
            final ActionQueue state = selectionHost.getSessionState();
            EnglishDialog dialog = new EnglishDialog(activity);
            dialog.setMemberId(memberId);
            dialog.setToken(token);
            dialog.setBean(bean);
            // While shown, neither back nor an outside tap can cancel it. Outside cancel is
            // switched on only after showBottomSheet.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Pairs with the pause in searchWord and with setShowDialog(true) below.
                    state.resumeUser();
                    ChatEventManager.getInstance().setShowDialog(false);
                }
            });
            dialog.show();
            ChatEventManager.getInstance().setShowDialog(true);
            ScreenAdaption.getInstance().showBottomSheet(activity, dialog, true);
            dialog.setCanceledOnTouchOutside(true);
        }

    }

    /**
     * Puts the icon, scaled to a menuIconSize square, as an ImageSpan over the title's first
     * character. The title must therefore be at least one character long, or setSpan throws.
     * ALIGN_CENTER exists only from Android Q (API 29); older versions use baseline alignment.
     */
    public void setMenuIcon(Menu menu, int menuId, int iconId) {
        MenuItem item = menu.findItem(menuId);
        SpannableString value = new SpannableString(item.getTitle());
        Drawable icon = ColorCompat.getDrawable(textView.getContext(), iconId);
        icon.setBounds(0, 0, menuIconSize, menuIconSize);
        ImageSpan span = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            span = new ImageSpan(icon, ImageSpan.ALIGN_CENTER);
        } else {
            span = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
        }
        value.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        item.setTitle(value);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Logger2.info(selectMenuTag, "onActionItemClicked");
        // A blocked action still returns true, marking the click as handled; allowAction shows the
        // tip.
        if (!messageHost.allowAction(true, selectMenuTag)) {
            return true;
        }
        int itemId = item.getItemId();
        String value = getSelectedText();
        Logger2.debug(selectMenuTag, "selectText-->", value);
        // playSounds menu clicked
        SoundEffect.getInstance().playSounds(R.raw.chat_view_click_sound);

        // Both items need a non-empty selection that passes isSingleWord; otherwise a tip toast
        // shows and the error sound plays.
        if (itemId == R.id.menu_chat_cha_ci) {
            if (!TextUtils.isEmpty(value) && isSingleWord(value)) {
                searchWord(value);
            } else {
                ToastManager.showInfoById(R.string.chat_search_word_tip);
                SoundEffect.getInstance().playSounds(R.raw.chat_err_sound);
            }
        } else if (itemId == R.id.menu_chat_gen_lian) {
            if (!TextUtils.isEmpty(value) && isSingleWord(value)) {
                practiceWord(value);
            } else {
                ToastManager.showInfoById(R.string.chat_practice_cn_tip);
                SoundEffect.getInstance().playSounds(R.raw.chat_err_sound);
            }
        }

        // Focus is cleared after every item, whichever branch ran.
        if (textView != null) {
            textView.clearFocus();
        }

        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Logger2.info(selectMenuTag, "onCreateActionMode");
        // Clears whatever the menu already holds, so only chat_select_menu's items appear.
        menu.clear();
        mode.getMenuInflater().inflate(R.menu.chat_select_menu, menu);

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        Logger2.info(selectMenuTag, "onDestroyActionMode");
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Logger2.info(selectMenuTag, "onPrepareActionMode");
        // The menu is rebuilt on every prepare, so the icons are applied again each time it
        // refreshes.
        menu.clear();
        mode.getMenuInflater().inflate(R.menu.chat_select_menu, menu);
        setMenuIcon(menu, R.id.menu_chat_gen_lian, R.drawable.chat_text_menu_lx_icon);
        setMenuIcon(menu, R.id.menu_chat_cha_ci, R.drawable.chat_text_menu_cx_icon);

        // The click sound plays unless DialogUtils.isRapidClick reports a repeat within 1400 ms.
        if (!DialogUtils.isRapidClick(1400L)) {
            SoundEffect.getInstance().playSounds(R.raw.chat_view_click_sound);
        }
        return true;
    }

}
