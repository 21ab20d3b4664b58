/*
 * Wraps the views of the chat_activity_talk layout in one object of final fields, so callers reach
 * each child through a typed field instead of looking it up again. Either inflate overload turns
 * the layout resource into a view tree and hands it to bind. bind looks up nineteen child ids in a
 * fixed order, stops at the first that comes back null and reports that id by resource name. Only
 * when every lookup succeeds is the constructor called, with the root cast to RelativeLayout. The
 * object holds view references only and keeps no other state.
 */
package chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.talbeno.ffui.wheel.AUIWheelView;
import com.talbeno.guide.GuideView;
import com.gitee.dranotro.clip.ClipLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;

import wendu.dsbridge.DWebView;

public final class ChatActivityTalkBinding implements BindingBase {
  /**
   * Top view of the layout. bind fills it by casting the view it was given, and getRoot returns it
   * unchanged.
   */
  public final RelativeLayout root;

  public final SVGAImageView animationContainer;

  public final LessonToolbar appTitleBar;

  public final LessonStateView bottomPanel;

  public final SVGAImageView chatSvgaImageView;

  public final ClipLinearLayout chatView;

  public final RelativeLayout fixGameClickLayout;

  public final RelativeLayout gameAnimLayout;

  public final DWebView gameView;

  public final GuideView guideView;

  public final AUIImageView ivSay;

  public final AUIImageView ivSayFix;

  public final RippleAnimLayout layoutRippleAnimation;

  public final RelativeLayout mainContainer;

  public final MaterialView materialView;

  public final RecordView recordState;

  public final RecyclerView rvContent;

  public final TextView tvRecordTimer;

  public final TextView tvSay;

  public final AUIWheelView wheelSpeed;

  /**
   * Stores each reference as passed, with no checks of its own. bind calls it only after all
   * nineteen lookups have returned non-null views, so objects built through bind or inflate never
   * hold a null field.
   */
  public ChatActivityTalkBinding(RelativeLayout root, SVGAImageView animationContainer,
      LessonToolbar appTitleBar, LessonStateView bottomPanel, SVGAImageView chatSvgaImageView,
      ClipLinearLayout chatView, RelativeLayout fixGameClickLayout, RelativeLayout gameAnimLayout,
      DWebView gameView, GuideView guideView, AUIImageView ivSay, AUIImageView ivSayFix,
      RippleAnimLayout layoutRippleAnimation, RelativeLayout mainContainer,
      MaterialView materialView, RecordView recordState, RecyclerView rvContent,
      TextView tvRecordTimer, TextView tvSay, AUIWheelView wheelSpeed) {
    this.root = root;
    this.animationContainer = animationContainer;
    this.appTitleBar = appTitleBar;
    this.bottomPanel = bottomPanel;
    this.chatSvgaImageView = chatSvgaImageView;
    this.chatView = chatView;
    this.fixGameClickLayout = fixGameClickLayout;
    this.gameAnimLayout = gameAnimLayout;
    this.gameView = gameView;
    this.guideView = guideView;
    this.ivSay = ivSay;
    this.ivSayFix = ivSayFix;
    this.layoutRippleAnimation = layoutRippleAnimation;
    this.mainContainer = mainContainer;
    this.materialView = materialView;
    this.recordState = recordState;
    this.rvContent = rvContent;
    this.tvRecordTimer = tvRecordTimer;
    this.tvSay = tvSay;
    this.wheelSpeed = wheelSpeed;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container and the caller must add it to a view hierarchy itself.
   */
  public static ChatActivityTalkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, because parent.addView would
   * otherwise throw. A non-null parent still supplies layout params for the root even when
   * attachToParent is false.
   */
  public static ChatActivityTalkBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching stays false here, and the root is added in the step below instead. This keeps the
    // returned view as the layout root. With true, inflate would return parent, and bind would
    // then search and cast the parent rather than this layout.
    View root = inflater.inflate(R.layout.chat_activity_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only one made by inflate. It throws
   * NullPointerException when a lookup yields null. It throws ClassCastException when a found
   * view, or the root itself, is not of the cast type.
   */
  public static ChatActivityTalkBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each break skips the return and falls through to the throw below, with id still set to the
    // lookup that failed. The checks stop at the first null, so only one id is ever reported. For
    // example, if guide_view and iv_say were both absent, the message names only guide_view, the
    // earlier one in this order.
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

      id = R.id.wheel_speed;
      AUIWheelView wheelSpeed = (AUIWheelView) ViewLookup.findChildView(rootView, id);
      if (wheelSpeed == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups passed. The root cast happens here, last, so a root
      // that is not a RelativeLayout fails with ClassCastException even after every child was
      // found.
      return new ChatActivityTalkBinding((RelativeLayout) rootView, animationContainer,
          appTitleBar, bottomPanel, chatSvgaImageView, chatView, fixGameClickLayout, gameAnimLayout,
          gameView, guideView, ivSay, ivSayFix, layoutRippleAnimation, mainContainer, materialView,
          recordState, rvContent, tvRecordTimer, tvSay, wheelSpeed);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so the
    // message ends in something like id/wheel_speed rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
