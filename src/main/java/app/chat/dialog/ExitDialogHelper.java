/*
 * Builds stock AlertDialogs for confirming an exit. One has only a confirm button; the other adds
 * a continue button that just closes the dialog. Both are non-cancelable, so the back key cannot
 * close them and the user must pick a button.
 */
package app.chat.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ExitDialogHelper {
    public static void showExitConfirm(Context context,String title,String msg,final Runnable onConfirm){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 执行用户确认的退出操作
                        if (onConfirm != null) {
                            // Runs before dismiss, so the action executes while the dialog is
                            // still showing; a null Runnable only closes it.
                            onConfirm.run();
                        }
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
    }

    public static void showExitConfirmWithContinue(Context context, String title, String msg, final Runnable onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("继续上课", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Closes without running onConfirm, leaving the caller's state as it was.
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
    }
}
