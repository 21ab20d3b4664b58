package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.ui.dialogs.BaseDialog;
import app.ui.dialogs.OnDialogButtonListener;
import compat.ColorCompat;
import util.DialogUtils;

import com.talbeno.ffui.R;

/**
 * Two-button dialog. bindView maps the title, content and button fields onto views found by id,
 * and an int field left at 0 keeps the layout's own value.
 */
public class SimpleDialogBuilder extends AbstractDialogConfig implements View.OnClickListener {

    /**
     * A custom layout may omit the title and content views, but it must contain both button ids,
     * because bindView uses the buttons without a null check.
     */
    public int layoutRes = R.layout.aui_simple_dialog_layout; // 自定义布局文件
    public CharSequence title; // 标题内容
    public CharSequence leftText; // 左侧按钮
    public CharSequence rightText; // 右侧按钮
    public CharSequence content; // 说明（内容）
    public int autoLinkMask = 0;
    public int titleColor = 0;
    public int titleAppearance = 0;
    public int titleVisibility = View.VISIBLE;
    public int contentGravity = Gravity.CENTER; // 默认居中对齐
    public int titleTextSize = 0;
    public int contentTextSize = 0;
    public int contentAppearance = 0;
    public int leftTextColor = 0;
    public int rightTextColor = 0;
    public int leftTextColorRes = 0;
    public int rightTextColorRes = 0;
    public int leftBackgroundRes = 0;
    public int rightBackgroundRes = 0;

    public TextView titleView;
    public TextView contentView;
    public Spanned spannedContent;
    public OnDialogButtonListener actionListener; // 监听回调
    public TextView rightButton;
    public TextView leftButton;

    public SimpleDialogBuilder() {
    }

    public SimpleDialogBuilder setActionListener(OnDialogButtonListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Sets the right button's text of SimpleDialog to given resource ID.
     *
     * @param resId the given resource ID.
     * @return this SimpleDialogBuilder object.
     */
    public SimpleDialogBuilder setRightTextRes(Context context, int resId) {
        this.rightText = context.getText(resId);
        return this;
    }

    public SimpleDialogBuilder setRightText(String text) {
        this.rightText = text;
        return this;
    }

    public SimpleDialogBuilder setRightTextColorRes(int rightTextColor) {
        this.rightTextColorRes = rightTextColor;
        return this;
    }

    /**
     * Sets the title of SimpleDialog to given resource ID.
     *
     * @param context the given Context object.
     * @param resId   the given resource ID.
     * @return this SimpleDialogBuilder object.
     */
    public SimpleDialogBuilder setTitleRes(Context context, int resId) {
        return setTitle(context.getText(resId));
    }

    /**
     * Sets the title of SimpleDialog to given text.
     *
     * @param title CharSequence
     * @return this SimpleDialogBuilder object.
     */
    public SimpleDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public SimpleDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Sets the title textAppearance of SimpleDialog to given resource ID.
     *
     * @param titleAppearance Resource ID.
     * @return this SimpleDialogBuilder object.
     */
    public SimpleDialogBuilder setTitleAppearance(int titleAppearance) {
        this.titleAppearance = titleAppearance;
        return this;
    }

    @Override
    public void bindView(Dialog dialog, View v) {
        Context context = dialog.getContext();
        titleView = (TextView) v.findViewById(R.id.aui_dialog_tv_title);
        contentView = (TextView) v.findViewById(R.id.aui_dialog_tv_content);
        leftButton = (TextView) v.findViewById(R.id.aui_dialog_btn_left);
        rightButton = (TextView) v.findViewById(R.id.aui_dialog_btn_right);

        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(titleVisibility);
            // A nonzero text appearance replaces titleColor and titleTextSize. Those two apply
            // only when it is 0.
            if (titleAppearance != 0) {
                titleView.setTextAppearance(titleAppearance);
            } else {
                if (titleColor != 0) {
                    titleView.setTextColor(titleColor);
                }
                if (titleTextSize != 0) {
                    titleView.setTextSize(titleTextSize);
                }
            }
        }
        if (contentView != null) {
            // The appearance goes first so that a nonzero contentTextSize set below overrides its
            // size.
            if (contentAppearance != 0) {
                contentView.setTextAppearance(contentAppearance);
            }
            // Spanned content wins over content and gets LinkMovementMethod so its link spans
            // respond to taps.
            if (spannedContent != null) {
                contentView.setText(spannedContent);
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentView.setText(content);
            }
            if (autoLinkMask != 0) {
                contentView.setAutoLinkMask(autoLinkMask);
            }
            contentView.setGravity(contentGravity);
            if (contentTextSize != 0) {
                contentView.setTextSize(contentTextSize);
            }
        }
        leftButton.setText(leftText);
        rightButton.setText(rightText);

        if (leftTextColor != 0) {
            leftButton.setTextColor(leftTextColor);
        }
        if (rightTextColor != 0) {
            rightButton.setTextColor(rightTextColor);
        }

        // Resource colors are applied after the raw color ints, so they win when both are set.
        if (leftTextColorRes != 0) {
            leftButton.setTextColor(ColorCompat.getColor(context, leftTextColorRes));
        }
        if (rightTextColorRes != 0) {
            rightButton.setTextColor(ColorCompat.getColor(context, rightTextColorRes));
        }
        if (leftBackgroundRes != 0) {
            leftButton.setBackgroundResource(leftBackgroundRes);
        }
        if (rightBackgroundRes != 0) {
            rightButton.setBackgroundResource(rightBackgroundRes);
        }

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // 按钮显示逻辑
        if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
            if (leftBackgroundRes != 0) {
                leftButton.setBackgroundResource(leftBackgroundRes);
            }
            if (rightBackgroundRes != 0) {
                rightButton.setBackgroundResource(rightBackgroundRes);
            }
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText)) {
            if (leftBackgroundRes == 0) {
                leftButton.setBackgroundResource(R.drawable.aui_selector_dialog_light_center);
            }
            // The OK text is stored back into leftText, so binding again takes the
            // right-text-empty branch instead of this one.
            leftText = context.getString(R.string.aui_action_ok);
            leftButton.setText(leftText);
            rightButton.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(leftText)) {
            if (rightBackgroundRes == 0) {
                rightButton.setBackgroundResource(R.drawable.aui_selector_dialog_light_center);
            }
            leftButton.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(rightText)) {
            if (leftBackgroundRes == 0) {
                leftButton.setBackgroundResource(R.drawable.aui_selector_dialog_light_center);
            }
            if (rightBackgroundRes == 0) {
                rightButton.setBackgroundResource(R.drawable.aui_selector_dialog_light_center);
            }
            rightButton.setVisibility(View.GONE);
        }
        // This runs last, so the inherited cancel fields and listener apply after all the view
        // setup above.
        super.bindView(dialog, v);
    }

    @Override
    public int getLayoutResId() {
        return layoutRes;
    }

    @Override
    public Dialog onCreateDialog(Context context, int themeId) {
        BaseDialog baseDialog = new BaseDialog(context, themeId);
        baseDialog.setDelegate(this);
        return baseDialog;
    }

    @Override
    public int getThemeResId() {
        return R.style.AUIDialogNoAnim;
    }

    /**
     * The left button reports true and the right reports false. With a listener set, the dialog
     * stays open unless the listener dismisses it; without one, either button dismisses.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        OnDialogButtonListener listener = getActionListener();
        // Exceptions from the listener or from dismiss are caught and printed, so they never
        // escape the click.
        try {
            if (id == R.id.aui_dialog_btn_left) {
                if (listener != null) {
                    listener.onButtonClick(true, getDialog());
                } else {
                    DialogUtils.dismiss(getDialog());
                }
            } else if (id == R.id.aui_dialog_btn_right) {
                if (listener != null) {
                    listener.onButtonClick(false, getDialog());
                } else {
                    DialogUtils.dismiss(getDialog());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OnDialogButtonListener getActionListener() {
        return actionListener;
    }

    /**
     * Sets the content of SimpleDialog to given Spanned text; links in it are clickable.
     *
     * @param spannedContent Spanned content, e.g. text containing links.
     * @return this SimpleDialogBuilder object.
     */
    public SimpleDialogBuilder setSpannedContent(Spanned spannedContent) {
        this.spannedContent = spannedContent;
        return this;
    }

    /**
     * Sets the content of SimpleDialog to given resource CharSequence.
     *
     * @param content the given content.
     * @return this SimpleDialogBuilder object.
     */
    public SimpleDialogBuilder setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public SimpleDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Sets the style of Content block's Text.
     *
     * @param contentGravity the content text align. E.g.{@link android.view.Gravity#CENTER}
     * @return this SimpleDialogBuilder object.
     */
    public SimpleDialogBuilder setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    /**
     * Sets the style of Content block's Text.
     *
     * @param contentTextSize text size.
     * @return this SimpleDialogBuilder object.
     */
    public SimpleDialogBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }


    /**
     * Sets the dialog's full layout.
     *
     * @param layoutRes dialog's full layout.
     */
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Sets the leftButton's background resource.
     *
     * @param leftBackgroundRes drawable res id.
     */
    public SimpleDialogBuilder setLeftBackgroundRes(int leftBackgroundRes) {
        this.leftBackgroundRes = leftBackgroundRes;
        return this;
    }

    /**
     * Sets the left button's text of SimpleDialog to given resource ID.
     *
     * @param resId the given resource ID.
     * @return this SimpleDialogBuilder object.
     */
    public SimpleDialogBuilder setLeftTextRes(Context context, int resId) {
        this.leftText = context.getText(resId);
        return this;
    }

    public SimpleDialogBuilder setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public SimpleDialogBuilder setLeftTextColorRes(int leftTextColor) {
        this.leftTextColorRes = leftTextColor;
        return this;
    }
}
