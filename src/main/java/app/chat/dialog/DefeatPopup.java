/*
 * Shows a transparent popup saying the user beat a random percentage of classmates, and closes it
 * after a three-second countdown or a tap on the background. randomPercent supplies the number
 * shown. showDefeatPopup builds the dialog and starts the ListenerCountDownTimer only once the
 * dialog is on screen. When the dialog is dismissed, a click sound plays and the callback gets
 * null.
 */
package app.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import callback.result.ResultCallback;
import com.talbeno.chat.R;
import com.talbeno.ffui.sound.SoundEffect;
import countdown.CountDownListener;
import countdown.ListenerCountDownTimer;
import java.util.Random;
import util.DialogUtils;

public class DefeatPopup {

    /**
     * Draws a value in [95.0, 99.5) and rounds it to one decimal. For example, 97.26 becomes
     * 972.6, rounds to 973, then divides back to 97.3. A draw just under 99.5 rounds up to 99.5
     * itself.
     */
    public static double randomPercent() {
        double base = 95.0 + new Random().nextDouble() * 4.5; // 95.0~99.5
        return Math.round(base * 10.0) / 10.0; // 保留1位小数
    }

    public static  void showDefeatPopup(Context context, ResultCallback<Void> callback) {
        final Dialog dialog = new Dialog(context, R.style.TransparentDialog);
        dialog.setContentView(R.layout.chat_dialog_popup_layout_v2);

        TextView closeView = dialog.findViewById(R.id.popup_close);
        TextView textView2 = dialog.findViewById(R.id.textView2);

        // 设置点击关闭事件
        View backgroundImage = dialog.findViewById(R.id.popup_backgroundImage);

        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissSafely(dialog);

            }
        });

        // Runs for three seconds with one-second ticks. Each tick writes the whole seconds left
        // into the close label, and the finish dismisses the dialog.
        ListenerCountDownTimer timer = new ListenerCountDownTimer(3*1000,1000, new CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    if (closeView != null) {
                        closeView.setText(millisUntilFinished / 1000 + "s");
                    }
                } catch (Exception exx) {
                    exx.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                DialogUtils.dismissSafely(dialog);
            }
        });

        textView2.setText("你已经击败了\n" + randomPercent() + "%的同学了~");

        dialog.setCanceledOnTouchOutside(true);
        // The background tap, a touch outside and the timer finish all end in this listener, so
        // the sound and callback follow whichever of them closes the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoundEffect.getInstance().playSounds(R.raw.chat_view_click_sound);
                try {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }catch (Exception xex){
                    xex.printStackTrace();
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Starting here rather than at construction makes the countdown begin when the
                // dialog actually appears.
                timer.start();
            }
        });

        dialog.show();
    }





}
