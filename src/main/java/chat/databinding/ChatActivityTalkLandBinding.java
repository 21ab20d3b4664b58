/*
 * Wraps the views of the chat_activity_talk_land layout in final typed fields, following the same
 * inflate-then-bind path as ChatActivityTalkBinding. It holds twenty-nine child views instead of
 * nineteen, adding size buttons, a seek bar, size panels, a preview layout and
 * materialContentLand. bind checks the ids in a fixed order, ends at the first null and reports it
 * by resource name in a NullPointerException. Only a complete set reaches the constructor, with
 * the root cast to RelativeLayout. The object keeps references only.
 */
package chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;
import binding.ViewLookup;

import com.talbeno.chat.R;
import com.talbeno.chat.view.LessonStateView;
import com.talbeno.chat.view.LessonToolbar;
import com.talbeno.chat.view.MaterialView;
import com.talbeno.chat.view.RecordView;
import com.talbeno.chat.view.RippleAnimLayout;
import com.talbeno.ffui.view.AUIImageView;
import com.talbeno.ffui.view.AUITextView;
import com.talbeno.ffui.wheel.AUIWheelView;
import com.talbeno.guide.GuideView;
import com.gitee.dranotro.clip.ClipLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;

import wendu.dsbridge.DWebView;

public final class ChatActivityTalkLandBinding implements BindingBase {
  /**
   * Top view of the layout, taken by casting the view passed to bind and returned as is by
   * getRoot.
   */
  public final RelativeLayout root;

  public final SVGAImageView animationContainer;

  public final LessonToolbar appTitleBar;

  public final LessonStateView bottomPanel;

  /**
   * The size-related fields, from btnSizeCancel through viewSizeRight, have no counterpart in
   * ChatActivityTalkBinding. Code written against both classes can only use fields present in
   * each.
   */
  public final AUITextView btnSizeCancel;

  public final AUITextView btnSizeReset;

  public final AUITextView btnSizeSetting;

  public final SVGAImageView chatSvgaImageView;

  public final ClipLinearLayout chatView;

  public final RelativeLayout fixGameClickLayout;

  public final RelativeLayout gameAnimLayout;

  public final DWebView gameView;

  public final GuideView guideView;

  public final AUIImageView ivSay;

  public final AUIImageView ivSayFix;

  public final LinearLayout layoutPreviewSize;

  public final RippleAnimLayout layoutRippleAnimation;

  public final RelativeLayout mainContainer;

  public final LinearLayout materialContentLand;

  public final MaterialView materialView;

  public final RecordView recordState;

  public final RecyclerView rvContent;

  public final SeekBar seekBarSize;

  public final LinearLayout settingSetupLayout;

  public final RelativeLayout settingSizePanel;

  public final TextView tvRecordTimer;

  public final TextView tvSay;

  public final TextView viewSizeLeft;

  public final TextView viewSizeRight;

  public final AUIWheelView wheelSpeed;

  /**
   * Arguments must come in exactly this order. Many neighbours share a type, so a swap compiles
   * silently. For example, tvRecordTimer, tvSay, viewSizeLeft and viewSizeRight are four TextView
   * parameters, and exchanging any two would bind the wrong views without an error.
   */
  public ChatActivityTalkLandBinding(RelativeLayout root, SVGAImageView animationContainer,
      LessonToolbar appTitleBar, LessonStateView bottomPanel, AUITextView btnSizeCancel,
      AUITextView btnSizeReset, AUITextView btnSizeSetting, SVGAImageView chatSvgaImageView,
      ClipLinearLayout chatView, RelativeLayout fixGameClickLayout, RelativeLayout gameAnimLayout,
      DWebView gameView, GuideView guideView, AUIImageView ivSay, AUIImageView ivSayFix,
      LinearLayout layoutPreviewSize, RippleAnimLayout layoutRippleAnimation,
      RelativeLayout mainContainer, LinearLayout materialContentLand, MaterialView materialView,
      RecordView recordState, RecyclerView rvContent, SeekBar seekBarSize,
      LinearLayout settingSetupLayout, RelativeLayout settingSizePanel, TextView tvRecordTimer,
      TextView tvSay, TextView viewSizeLeft, TextView viewSizeRight, AUIWheelView wheelSpeed) {
    this.root = root;
    this.animationContainer = animationContainer;
    this.appTitleBar = appTitleBar;
    this.bottomPanel = bottomPanel;
    this.btnSizeCancel = btnSizeCancel;
    this.btnSizeReset = btnSizeReset;
    this.btnSizeSetting = btnSizeSetting;
    this.chatSvgaImageView = chatSvgaImageView;
    this.chatView = chatView;
    this.fixGameClickLayout = fixGameClickLayout;
    this.gameAnimLayout = gameAnimLayout;
    this.gameView = gameView;
    this.guideView = guideView;
    this.ivSay = ivSay;
    this.ivSayFix = ivSayFix;
    this.layoutPreviewSize = layoutPreviewSize;
    this.layoutRippleAnimation = layoutRippleAnimation;
    this.mainContainer = mainContainer;
    this.materialContentLand = materialContentLand;
    this.materialView = materialView;
    this.recordState = recordState;
    this.rvContent = rvContent;
    this.seekBarSize = seekBarSize;
    this.settingSetupLayout = settingSetupLayout;
    this.settingSizePanel = settingSizePanel;
    this.tvRecordTimer = tvRecordTimer;
    this.tvSay = tvSay;
    this.viewSizeLeft = viewSizeLeft;
    this.viewSizeRight = viewSizeRight;
    this.wheelSpeed = wheelSpeed;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attaching, so the root has no parent layout params and must be
   * added to a hierarchy by the caller.
   */
  public static ChatActivityTalkLandBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called on it directly.
   */
  public static ChatActivityTalkLandBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left false so that the returned view is the layout root that bind expects. With
    // true, inflate would return parent, and bind would cast and search the parent instead.
    View root = inflater.inflate(R.layout.chat_activity_talk_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree with these ids. A null lookup ends in NullPointerException, while a view
   * of the wrong type, or a non-RelativeLayout root, ends in ClassCastException.
   */
  public static ChatActivityTalkLandBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break leaves the block with id still holding the failed lookup, skipping the return. Only
    // the first missing view in this order is reported. If btn_size_reset and seek_bar_size were
    // both absent, the message would name btn_size_reset alone.
    missingId: {
      id = R.id.animationContainer;
      SVGAImageView animationContainer = (SVGAImageView) ViewLookup.findChildView(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.app_title_bar;
      LessonToolbar appTitleBar = (LessonToolbar) ViewLookup.findChildView(rootView, id);
      if (appTitleBar == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      LessonStateView bottomPanel = (LessonStateView) ViewLookup.findChildView(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // The lookups follow the alphabetical order of the id names, which is why the three btn_size
      // checks sit between bottom_panel and chat_svga_image_view. A new view needs a lookup here,
      // a field and a constructor parameter, kept in step with each other.
      id = R.id.btn_size_cancel;
      AUITextView btnSizeCancel = (AUITextView) ViewLookup.findChildView(rootView, id);
      if (btnSizeCancel == null) {
        break missingId;
      }

      id = R.id.btn_size_reset;
      AUITextView btnSizeReset = (AUITextView) ViewLookup.findChildView(rootView, id);
      if (btnSizeReset == null) {
        break missingId;
      }

      id = R.id.btn_size_setting;
      AUITextView btnSizeSetting = (AUITextView) ViewLookup.findChildView(rootView, id);
      if (btnSizeSetting == null) {
        break missingId;
      }

      id = R.id.chat_svga_image_view;
      SVGAImageView chatSvgaImageView = (SVGAImageView) ViewLookup.findChildView(rootView, id);
      if (chatSvgaImageView == null) {
        break missingId;
      }

      id = R.id.chat_view;
      ClipLinearLayout chatView = (ClipLinearLayout) ViewLookup.findChildView(rootView, id);
      if (chatView == null) {
        break missingId;
      }

      id = R.id.fix_game_click_layout;
      RelativeLayout fixGameClickLayout = (RelativeLayout) ViewLookup.findChildView(rootView, id);
      if (fixGameClickLayout == null) {
        break missingId;
      }

      id = R.id.game_anim_layout;
      RelativeLayout gameAnimLayout = (RelativeLayout) ViewLookup.findChildView(rootView, id);
      if (gameAnimLayout == null) {
        break missingId;
      }

      id = R.id.game_view;
      DWebView gameView = (DWebView) ViewLookup.findChildView(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.guide_view;
      GuideView guideView = (GuideView) ViewLookup.findChildView(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.iv_say;
      AUIImageView ivSay = (AUIImageView) ViewLookup.findChildView(rootView, id);
      if (ivSay == null) {
        break missingId;
      }

      id = R.id.iv_say_fix;
      AUIImageView ivSayFix = (AUIImageView) ViewLookup.findChildView(rootView, id);
      if (ivSayFix == null) {
        break missingId;
      }

      id = R.id.layout_preview_size;
      LinearLayout layoutPreviewSize = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (layoutPreviewSize == null) {
        break missingId;
      }

      id = R.id.layout_ripple_animation;
      RippleAnimLayout layoutRippleAnimation =
          (RippleAnimLayout) ViewLookup.findChildView(rootView, id);
      if (layoutRippleAnimation == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = (RelativeLayout) ViewLookup.findChildView(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.material_content_land;
      LinearLayout materialContentLand = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (materialContentLand == null) {
        break missingId;
      }

      id = R.id.material_view;
      MaterialView materialView = (MaterialView) ViewLookup.findChildView(rootView, id);
      if (materialView == null) {
        break missingId;
      }

      id = R.id.record_state;
      RecordView recordState = (RecordView) ViewLookup.findChildView(rootView, id);
      if (recordState == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = (RecyclerView) ViewLookup.findChildView(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.seek_bar_size;
      SeekBar seekBarSize = (SeekBar) ViewLookup.findChildView(rootView, id);
      if (seekBarSize == null) {
        break missingId;
      }

      id = R.id.setting_setup_layout;
      LinearLayout settingSetupLayout = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (settingSetupLayout == null) {
        break missingId;
      }

      id = R.id.setting_size_panel;
      RelativeLayout settingSizePanel = (RelativeLayout) ViewLookup.findChildView(rootView, id);
      if (settingSizePanel == null) {
        break missingId;
      }

      id = R.id.tv_record_timer;
      TextView tvRecordTimer = (TextView) ViewLookup.findChildView(rootView, id);
      if (tvRecordTimer == null) {
        break missingId;
      }

      id = R.id.tv_say;
      TextView tvSay = (TextView) ViewLookup.findChildView(rootView, id);
      if (tvSay == null) {
        break missingId;
      }

      id = R.id.view_size_left;
      TextView viewSizeLeft = (TextView) ViewLookup.findChildView(rootView, id);
      if (viewSizeLeft == null) {
        break missingId;
      }

      id = R.id.view_size_right;
      TextView viewSizeRight = (TextView) ViewLookup.findChildView(rootView, id);
      if (viewSizeRight == null) {
        break missingId;
      }

      id = R.id.wheel_speed;
      AUIWheelView wheelSpeed = (AUIWheelView) ViewLookup.findChildView(rootView, id);
      if (wheelSpeed == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups succeeded. The root cast comes last, so a root
      // of the wrong type fails here after every child was already found.
      return new ChatActivityTalkLandBinding((RelativeLayout) rootView, animationContainer,
          appTitleBar, bottomPanel, btnSizeCancel, btnSizeReset, btnSizeSetting, chatSvgaImageView,
          chatView, fixGameClickLayout, gameAnimLayout, gameView, guideView, ivSay, ivSayFix,
          layoutPreviewSize, layoutRippleAnimation, mainContainer, materialContentLand,
          materialView, recordState, rvContent, seekBarSize, settingSetupLayout, settingSizePanel,
          tvRecordTimer, tvSay, viewSizeLeft, viewSizeRight, wheelSpeed);
    }
    // The id is turned into its resource name, of the form package:type/entry, so the exception
    // names the view, for example ending in id/view_size_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
