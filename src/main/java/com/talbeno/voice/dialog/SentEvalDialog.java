/*
 * Shows a bottom sheet with the result of a speech evaluation. It fills in the sentence scores and
 * a horizontal list of words. Picking a word, and the first word on open, runs showWord, which
 * renders that word's score, its phonetic text and a vertical phoneme list. The two tabs expand or
 * collapse that list. A play button switches a Player between pausing and playing audioUri, and a
 * player listener keeps the button label current. The dialog also observes the host's lifecycle,
 * so it pauses playback when the host pauses and stops it when the host is destroyed.
 */
package com.talbeno.voice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.voice.databinding.SentEvalDialogBinding;

import com.talbeno.voice.R;
import com.talbeno.voice.entity.EvalData;
import com.talbeno.voice.entity.EvalResult;
import com.talbeno.voice.entity.EvalScores;
import com.talbeno.voice.entity.EvalWordItem;
import com.talbeno.voice.entity.WordPhonemeItem;
import com.talbeno.voice.entity.WordPhonicItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import adapter.PhonemeAdapter;
import adapter.WordAdapter;

import display.DisplayUtils;

import text.StringUtils;

import app.util.CollectionUtils;

import callback.result.ResultCallback;

import player.Player;
import player.PlayerListener;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SentEvalDialog extends BottomSheetDialog implements DefaultLifecycleObserver {
    public String logTag = SentEvalDialog.class.getSimpleName();
    /**
     * Read only in initData, which runs once from onCreate, so replacing it after the first show
     * does not refresh the views.
     */
    public EvalResult evalResult;
    public Player player;
    /**
     * Created by the first showWord call and reused after that, so it stays null until a word is
     * shown.
     */
    public PhonemeAdapter phonemeAdapter;
    public WordAdapter wordAdapter;
    public Uri audioUri;
    /**
     * Stays null until onCreate, so showWord, selectTab, initData and updatePlayButton must not
     * run before the dialog is first shown.
     */
    public SentEvalDialogBinding binding;
    private PlayerListener stateListener;

    public SentEvalDialog(@NonNull Context context) {
        this(context, R.style.SentEvalDialog);
    }

    /**
     * The observer is added only here, and only when the context is a LifecycleOwner; once dismiss
     * removes it, showing the same dialog again no longer forwards onPause or onDestroy.
     */
    public SentEvalDialog(@NonNull Context context, int theme) {
        super(context, theme);
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }


    public SentEvalDialog setEvalResult(EvalResult evalResult) {
        this.evalResult = evalResult;
        return this;
    }


    /**
     * Call before the first show(): the state listener is created in initData, dropped on
     * dismiss() and attached again by a later show(). The Uri itself is read on every tap of the
     * play button.
     */
    public SentEvalDialog setPlayerAndUri(Player player, Uri audioUri) {
        this.player = player;
        this.audioUri = audioUri;
        return this;
    }

    /**
     * Renders one word's score and phonetic line, then rebuilds the phoneme list, creating the
     * adapter on the first call and feeding new data to it on later calls.
     */
    public void showWord(EvalWordItem wordItem) {
        EvalScores scores = wordItem.getScores();
        String score = scores.getOverall() + "分";
        // With an overall of "85" the text is "85分": "85" takes 16sp and "分" takes 12sp.
        binding.wordScoresText.setText(buildHighlightText(score, scores.getOverall(), "分", 16, 12));
        String desc = StringUtils.concat(wordItem.getWord(), " ", wordItem.toShowPhonemes());
        binding.wordDescText.setText(buildHighlightText(desc, wordItem.getWord() + " ", wordItem.toShowPhonemes(), 16, 12));
        List<WordPhonemeItem> phonemes = new ArrayList<>();
        // The list always starts with one empty item ahead of the word's phonemes, so a word with
        // 3 phonemes gives the adapter 4 entries, and a null phoneme list gives just 1.
        phonemes.add(new WordPhonemeItem());
        List<WordPhonemeItem> phonemeItems = wordItem.getPhonemes();
        List<WordPhonicItem> phonicItems = wordItem.getPhonics();

        if (phonemeItems != null) {
            phonemes.addAll(phonemeItems);
        }

        // On the first call the adapter and layout manager are attached here. selectTab has
        // already run in onCreate while this adapter was null, so the expand state it asked for
        // was not applied to this new adapter.
        if (phonemeAdapter == null) {
            phonemeAdapter = new PhonemeAdapter(getContext(), phonemes);
            phonemeAdapter.setPhonics(phonicItems);
            binding.phoneticRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            binding.phoneticRecycler.setAdapter(phonemeAdapter);
        } else {
            phonemeAdapter.setPhonics(phonicItems);
            phonemeAdapter.setData(phonemes);
        }

    }

    /**
     * The "fayin" tab expands the phoneme list and the "pingfen" tab collapses it; exactly one tab
     * button is selected afterwards.
     */
    public void selectTab(boolean selectedFayin) {
        if (selectedFayin) {
            binding.tabFayinButton.setSelected(true);
            binding.tabPingfenButton.setSelected(false);
        } else {
            binding.tabFayinButton.setSelected(false);
            binding.tabPingfenButton.setSelected(true);
        }
        setAdapterExpanded(selectedFayin);
    }

    /**
     * Runs once, from onCreate. The score texts and word list are filled only when an evalResult
     * is set. The play and close buttons are wired in either case.
     */
    public void initData() {
        if (evalResult != null) {
            EvalData evalData = evalResult.getResult();
            // String.valueOf on a null score string shows the text "null".
            binding.overallText.setText(String.valueOf(evalData.getOverall()));
            binding.pronunciationText.setText(String.valueOf(evalData.getPronunciation()));
            binding.fluencyText.setText(String.valueOf(evalData.getFluency()));
            binding.integrityText.setText(String.valueOf(evalData.getIntegrity()));
            List<EvalWordItem> wordItems = evalData.getWords();
            // A null word list becomes an empty one, so the adapter gets a list and no word is
            // shown automatically.
            if (wordItems == null) {
                wordItems = new ArrayList<>();
            }

            wordAdapter = new WordAdapter(getContext(), wordItems);

            binding.wordRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.wordRecycler.setAdapter(wordAdapter);
            wordAdapter.setOnResultCallback(new ResultCallback<EvalWordItem>() {
                @Override
                public void onResult(EvalWordItem data) {
                    showWord(data);
                }
            });
            // Shows the first word right away, so the phoneme area is filled before the user taps
            // anything.
            if (CollectionUtils.isNotEmpty(wordItems)) {
                showWord(wordItems.get(0));
            }
        }


        binding.playerAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap pauses if audio is playing; otherwise it hands audioUri to the player
                // again. The button is refreshed at once, and again through stateListener when the
                // player reports a change.
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.setSourceAtNormalSpeed(audioUri);
                    }
                    updatePlayButton();
                }

            }
        });

        binding.closeDialogImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // On the first show this is the point where the listener gets attached, because show()
        // checks stateListener before super.show() triggers onCreate.
        if (player != null) {
            stateListener = new PlayerListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    updatePlayButton();
                }
            };
            player.addListener(stateListener);
        }
        binding.indicatorDot.bindRecyclerView(binding.wordRecycler);

    }

    /**
     * The text must begin with first followed directly by second. For example, desc "cat /kæt/"
     * with first "cat " gets 16sp #333333 on 0 to 4 and 12sp #666666 on 4 to 9; any characters
     * after that keep the default style.
     */
    public CharSequence buildHighlightText(String text, String first, String second, int firstSize, int secondSize) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        // 设置字体大小和颜色
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(getContext(), firstSize), false), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int secondStartIndex = first.length();
        int secondEndIndex = secondStartIndex + second.length();
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(getContext(), secondSize), false), secondStartIndex, secondEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), secondStartIndex, secondEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Always pauses active playback. The flag only decides whether addListener(null) is also
     * called. onPause passes false and onDestroy passes true. Returns this so calls can be
     * chained.
     */
    public SentEvalDialog stopPlayer(boolean playing) {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            if (playing) {
                //停止,移除监听
                player.addListener(null);
            }
        }
        return this;
    }

    /**
     * Does nothing until showWord has created the adapter.
     */
    public final void setAdapterExpanded(boolean fayin) {
        if (phonemeAdapter == null) {
            return;
        }
        if (fayin) {
            phonemeAdapter.expand();
        } else {
            phonemeAdapter.collapse();
        }
        phonemeAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses the pause or play background and label from player.isPlaying(); with no player the
     * button keeps its layout defaults.
     */
    public void updatePlayButton() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            binding.playerAudioButton.setBackgroundResource(R.drawable.lib_voice_right_audio_pause_bg);
            binding.playerAudioButton.setText(R.string.lib_voice_player_ing);
        } else {
            binding.playerAudioButton.setBackgroundResource(R.drawable.lib_voice_right_audio_player_bg);
            binding.playerAudioButton.setText(R.string.lib_voice_player_audio);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is inflated here rather than in the constructor, so all binding access depends
        // on onCreate having run.
        binding = SentEvalDialogBinding.inflate(LayoutInflater.from(getContext()));
        View rootView = binding.getRoot();
        setContentView(rootView);
        selectTab(true);
        binding.tabFayinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(true);
            }
        });
        binding.tabPingfenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(false);
            }
        });
        // initData comes after selectTab, so at that point the tab state is set while
        // phonemeAdapter is still null.
        initData();
        // The sheet opens fully expanded and cannot be dragged.
        BottomSheetBehavior<FrameLayout> behavior = getBehavior();
        behavior.setDraggable(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    @Override
    public void dismiss() {
        // Passing null to addListener happens on every dismiss. The dialog then stops observing
        // the host lifecycle; any exception from that is printed and does not stop the dismiss.
        super.dismiss();
        if (player != null) {
            player.addListener(null);
        }
        try {
            if (getContext() instanceof LifecycleOwner) {
                ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.log(logTag, "dismiss");
    }

    @Override
    public void show() {
        // On later shows this re-adds the listener created by the first initData.
        if (player != null && stateListener != null) {
            player.addListener(stateListener);
        }
        super.show();
        Logger2.log(logTag, "show");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
        }
        stopPlayer(true);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        stopPlayer(false);
    }

    /**
     * Holds the last non-zero window animation seen when focus was lost, so it can be put back
     * when focus returns.
     */
    public int savedWindowAnimation = 0;
    public boolean animationEnabled = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger2.log(logTag, "onWindowFocusChanged-->" + hasFocus);
        if (animationEnabled) {
            if (hasFocus) {
                // 延迟恢复动画
                if (savedWindowAnimation != 0) {
                    getWindow().getDecorView().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    getWindow().setWindowAnimations(savedWindowAnimation);
                                }
                            },
                            300 // 延迟300ms
                    );
                }
            } else {
                // 临时禁用动画（保存原值）
                int currentAnimation = getWindow().getAttributes().windowAnimations;
                // Only a non-zero value is saved. If focus is lost again while animations are
                // already 0, the earlier saved value is kept.
                if (currentAnimation != 0) {
                    savedWindowAnimation = currentAnimation;
                }
                getWindow().setWindowAnimations(0);
            }
        }
    }


}
