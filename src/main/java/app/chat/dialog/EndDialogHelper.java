/*
 * Builds and shows a modal end-of-session score dialog, pairing the numeric score with a line
 * picked at random from one of five score-band message arrays. showEndDialog calls getScoreMessage
 * for the text, then wires the close button and the dismiss and cancel listeners. It reports
 * visibility through the ChatEventManager singleton's show flag, which is set true right after
 * show() and false on dismiss or cancel. An optional timeout task is posted on AppState.dispatcher
 * before the dialog is built and withdrawn once the dialog reports that it is shown.
 */
package app.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppState;
import app.chat.ChatEventManager;
import callback.result.ResultCallback;
import logging.Logger2;
import util.DialogUtils;

import com.talbeno.chat.R;
import com.talbeno.ffui.sound.SoundEffect;

import java.util.Random;

/**
 * Stateless helper: every member is static, and each call to showEndDialog builds a new Dialog, so
 * nothing is shared between dialogs except the ChatEventManager flag.
 */
public class EndDialogHelper {
    /**
     * Lines for scores 0 to 60 inclusive, the lowest band chosen by getScoreMessage.
     */
    public static final String[] failMessages = {
        "再接再厉，你能行！",
        "不要放弃，潜力无限！",
        "下次一定能更好！",
        "坚持就是胜利，加油！",
        "别灰心，记得：爱因斯坦开始时也不是个天才！",
        "看好你，下次我们一起攻克难关！",
        "努力的种子已经种下，期待收获的那一天！",
        "每个大师都是从新手开始的，你也一样！",
        "失败是成功之母，你已经在路上了！",
        "就像蝴蝶破茧而出，你的时刻即将来临！",
        "加油哦！看好你！你的潜力就像隐藏的宝藏，等待被发掘。",
        "看来你和成功还有点距离，但别担心，距离产生美！",
        "分数不高，但你的潜力无限，加油！",
        "这次上课，你的表现就像股市，有跌才有涨！",
        "你的分数，就像过山车，刺激又充满惊喜！加油！",
        "别灰心，下次上课，你就是那匹黑马！",
        "这次分数，只是暂时的，你的未来不可限量！",
        "你的分数，让我想到了一句歌词：'I will survive'！",
        "下次上课，记得带上你的超能力！加油哦！",
        "你的分数，就像一部悬疑剧，让人期待结局！Fighting!",
        "你的表现很有个性，期待下次的你更精彩！",
        "你的分数，让我想到了一句广告词：'Just do it'！",
        "别担心，你的潜力就像宝藏，等待发掘！"
    };
    /**
     * Lines for scores 61 to 80 inclusive.
     */
    public static final String[] passMessages = {
        "不错哦，继续加油！",
        "很有潜力，继续努力！",
        "你在正确的道路上！",
        "再多一点努力，接近完美！",
        "不错，你在进步的路上已经走得很远了！",
        "再加把劲，你离顶峰只有一步之遥！",
        "就像超级英雄发现新能力，你的潜力无限！",
        "你已经在成功的道路上稳稳的！继续前进！",
        "看到你的进步，我都要变成你的粉丝了！",
        "就像披萨上额外的芝士，你总是让人惊喜！",
        "再多努力一点，星辰大海就是你的！",
        "你证明了你的能力和潜力，相信你未来会更加强大！",
        "你的分数，就像春天的花朵，正在慢慢绽放！",
        "再多努力一点，碧海蓝天就是你的！",
        "你的分数，让我想到了一句歌词：'You're my sunshine'！",
        "你可以再进一步，继续加油！",
        "你的分数，就像一部励志电影，总有高潮！",
        "别小看你的分数，它可是你成功的垫脚石！",
        "你的分数，让我想到了一句名言：'Every step counts'！",
        "这次课，你的表现很有潜力，下次一定更好！",
        "你的分数，就像一部悬疑剧，让人期待结局！",
        "这次你的表现让人眼前一亮，期待你的逆袭！",
        "你的分数，就像一部励志电影，总有翻盘的一天！",
        "加油！下次记得带上你更多的智慧和勇气！",
        "你的分数，让我想到了一句名言：'Keep calm and carry on'！",
        "你的表现很有潜力，下次一定更好！",
        "别气馁，你的分数只是暂时的，你的努力才是永恒的！",
        "你的分数，就像一部科幻小说，充满无限可能！",
        "这次课，你的表现让人眼前一亮，期待你的逆袭！"
    };
    /**
     * Lines for scores 81 to 100 inclusive.
     */
    public static final String[] goodMessages = {
        "优秀！继续保持！",
        "太棒了，你是学霸！",
        "成绩亮眼，继续前进！",
        "绝佳表现，继续闪耀！",
        "优秀！你的成绩比冰淇淋还要甜！",
        "你就像是智慧的海洋，深不可测！",
        "在学霸的道路上，你已经越走越远了！",
        "你的成绩在发光，快把太阳给遮住了！",
        "看到你的成绩，我都想给你颁个奖！",
        "就像完美的和弦，你的成绩让人心动！",
        "你真棒，可以去好莱坞发展了！",
        "你的表现让人出乎意料，继续加油，你会创造更多的奇迹！",
        "你的表现真是太出色了，真是让人佩服不已！",
        "你的分数，就像太阳，照亮了整个课堂！",
        "这次课，你的表现就像超级英雄，拯救了全场！",
        "你的分数，让我想到了一句歌词：'You rock my world'！",
        "你的表现，就像电影里的大团圆结局，棒棒！",
        "你的分数，就像一部成功的商业大片，票房大卖！",
        "这次课，你的表现很有创意，让人印象深刻！",
        "你的分数，就像一部励志电影，总有高潮！",
        "你的表现，就像舞台上的明星，光彩夺目！",
        "你的分数，让我想到了一句名言：'Excellence is the unrelenting pursuit of perfection'！",
        "你的表现，就像电影里的侦探，总能解开谜题！",
        "这次课，你的表现很有智慧，让人佩服！",
        "你的分数就像一杯拿铁，刚刚好，不苦不甜，完美平衡！",
        "你的表现让我想对你说：'矮油，不错哦，继续保持，你离学霸只有一步之遥'！",
        "你的分数让我想给你颁发一个'黄金分割奖'，因为你的表现恰到好处！",
        "你这么厉害，是不是每次上课前都对着镜子说：'你是最棒哒'？",
        "你的分数好到我都想请你来当'中等偏上'的代言人！",
        "你的表现让我想对你说：'矮油，优秀奥，你的表现就像春天的花儿，开得正艳'！",
        "你的表现让我想起了那句老话：'稳扎稳打'，你已经打得对手毫无还手之力！",
        "你的分数好到我都想请你来当我们的'外教课顾问'，教教大家如何稳中求胜！",
        "你的表现让我想对你说：'矮油，优秀奥，你的表现就像秋天的果实，硕果累累'！",
        "你的分数让我想对你说：'你不是在上课，你是在进行'智力的烹饪大赛'，而且你的料理总是最美味的'！",
        "你这么厉害，是不是每次上课前都和智慧老人喝了杯茶，学了几招？"
    };
    /**
     * Lines for scores 101 to 130 inclusive.
     */
    public static final String[] excellentMessages = {
        "非常棒，真是明星！",
        "超出预期，继续闪耀！",
        "卓越表现，保持这势头！",
        "天赋异禀，继续创造奇迹！",
        "你的成绩就像爆米花，一次比一次爆炸！",
        "非常棒！你是这个星球上的珍稀物种！",
        "你就是那颗最亮的星，照亮了整个夜空！",
        "你的才华像是无底洞，永远挖掘不尽！",
        "在成绩的海洋里，你就是那最亮的珍珠！",
        "你的成绩就像超级英雄的披风，风靡全场！",
        "你的分数比火箭还高，直冲云霄！",
        "你可真厉害，美国回来的吧？！",
        "你完美诠释了什么叫做实力，继续保持，你将成为无可挑剔的存在！",
        "你的分数，就像超级跑车，速度惊人！",
        "这次考试，你的表现就像奥运冠军，无人能敌！",
        "你的分数，让我想到了一句歌词：'You're the best thing'！",
        "你的表现，就像宇宙飞船，一飞冲天！",
        "你的分数，就像一部成功的科幻大片，让人目不暇接！",
        "你的分数，让我想到了一句名言：'Genius is one percent inspiration and ninety-nine percent perspiration'！",
        "你的分数，就像宇宙的边界，无限延伸！",
        "这次课，你的表现就像超级巨星，光芒四射！",
        "你的分数，让我想到了一句歌词：'You're the king of the world'！",
        "你的分数，就像一部成功的史诗大片，让人震撼！",
        "你的分数就像是在课堂中找到了宝藏，闪闪发光！",
        "你的表现让我怀疑你是不是有超能力，能预知题目！",
        "你的分数就像是在课堂中开启了无敌模式，无人能挡！",
        "你的分数就像是在告诉我们：'这就是学霸的风采'！",
        "你的分数让我想为你写一首诗，赞美你的智慧和才华！",
        "你的表现就像是在告诉我们：'这就是学习的巅峰'！",
        "你的成绩让我想对你说：'你是我们所有人的骄傲'！",
        "你的表现就像是在课堂中展示了你的王者风范！",
        "你的表现让我想开一个补习班，专门教'如何成为像你一样的学霸'！",
        "你的分数让我想对你说：'你不是在上课，你是在开演唱会，全场都在为你欢呼'！",
        "你这么厉害，是不是外星人派来的间谍，来测试我们地球的课程难度？",
        "你的分数让我怀疑你是不是有时光机，先去未来看了答案再回来的？！",
        "你的表现让我想起了超级马里奥，每次都能吃到无敌星，一路过关斩将！",
        "你的分数好到我都想给你颁发一个'地球学霸奖'，因为你已经超越了地球人的平均水平！",
        "你的表现让我想对你说：'你不是在答题，你是在编写教科书'！",
        "你这么厉害，是不是每次上课前都和古希腊主宰外教课之神喝了杯咖啡？",
        "你的分数让我想对你说：'你不是在考试，你是在进行智力表演'！",
        "你的表现让我想起了那句老话：'天才就是百分之一的灵感加上百分之九十九的汗水'，但你看起来只用了百分之一的汗水！",
        "你的分数好到我都想请教你：'学霸是怎样炼成的'？",
        "你的分数让我想对你说：'你不是在上课，你是在进行智力马拉松，而且你总是第一个冲线'！",
        "你这么厉害，是不是每次上课前都和智慧女神共进晚餐？",
        "你的表现让我想起了那句老话：'书中自有黄金屋'，你已经找到了无数个黄金屋！",
        "你的分数好到我都想把你的成绩做成海报，让全世界的人都来学习！",
        "你的表现让我想起了那句老话：'知识改变命运'，你已经改变了自己的命运！",
        "你的分数让我想对你说：'你不是在上课，你是在进行智力的奥运会，而且你赢得了一个金牌'！",
        "你这么厉害，是不是每次上课前都和外教课精灵交换了秘密？"
    };
    /**
     * Lines for any score above 130, with no upper limit.
     */
    public static final String[] perfectMessages = {
        "超级棒，你最棒！",
        "无与伦比，骄傲的表现！",
        "打破极限，非常出色！",
        "创造历史，继续领跑！",
        "超级棒！你的成绩让全世界都要给你鼓掌！",
        "你不仅破纪录，简直是在创造历史！",
        "在成绩的宇宙里，你就是那颗最亮的恒星！",
        "你的成绩简直像神话中的独角兽，稀有又闪耀！",
        "你的分数就像宇宙黑洞，吸引着所有人的目光！",
        "你的分数高得像是爬上了珠穆朗玛峰，站在世界之巅！",
        "这下谁还分清你和爱因斯坦啊！",
        "我辈楷模，你让人眼前一亮，展现了你的才华和无尽的潜力！",
        "你的分数简直像火箭一样，直冲云霄！",
        "看来你已经掌握了得分的秘籍，分享一下秘诀如何？",
        "你的分数高得让我想唱：'你是我的骄傲'！",
        "你的分数就像是在说：'看看我，我是学霸'！",
        "你的表现让人惊叹，就像发现了新大陆！",
        "你的分数让我相信，没有什么是你做不到的！",
        "你的分数就像是在告诉我们：'这就是标准答案'！",
        "你的表现就像是在舞台中跳了一场完美的舞蹈！",
        "你的成绩让我想为你鼓掌，真是太棒了！",
        "你的表现就像是在说：'这就是我，不一样的烟火'！",
        "你的分数让我想对你说：'你是我的超级明星'！",
        "你的表现就像是在告诉我们：'这就是我的舞台'！",
        "你的分数让我想为你写一首歌，歌名就叫《学霸的荣耀》！",
        "你的分数就像是在舞台上演了一场精彩的魔术表演！",
        "你的分数让我想对你说：'你是我们所有人的榜样'！",
        "你的表现就像是在告诉我们：'这就是我，无人能敌'！",
        "你的分数让我想为你颁发一个'最佳表现奖'！",
        "你的分数就像是在告诉我们：'这就是学习的极致'！",
        "你的表现让我想对你说：'你是我们所有人的灵感来源'！",
        "你的分数就像是在课堂中创造了一个传奇，令人敬佩！",
        "你的表现让我想为你鼓掌，你的智慧和努力值得赞扬！",
        "你的分数就像是在告诉我们：'这就是学习的典范'！",
        "你的表现就像是在课堂中展现了你的非凡才华，令人赞叹！",
        "你的分数让我想对你说：'你是我们所有人的楷模'！",
        "你的表现就像是在舞台上演了一场精彩的交响乐，和谐完美！",
        "你的分数让我想为你颁发一个'学习之星'的奖杯！",
        "你的表现就像是在告诉我们：'这就是学习的巅峰之作'！",
        "你的分数好到我都想请你来教教我，我们是不是在同一个星球上的？",
        "你的分数让我想对你说：'你不是在上课，你是在玩智力游戏，而且你总是赢家'！",
        "你这么厉害，是不是每次上课前都和外教课之神有秘密协议？",
        "你的表现让我想起了那句老话：'学无止境，勇攀高峰'，你已经站在了高峰之巅，准备向宇宙进发！",
        "你的分数让我怀疑你是不是把上课当成了游戏，而且还开了外挂模式！",
        "你的表现让我想给你颁发一个'外教课界的奥斯卡'，因为你的演出太精彩了！",
        "你的表现让我想起了那句老话：'学霸在左，学渣在右'，你肯定是左边那位！",
        "你的分数让我想对你说：'你不是在上课，你是在进行学术界的T台秀'！",
        "你这么厉害，是不是每次上课前都和智慧树许了个愿？",
        "你的表现让我想起了超级学霸，每次上课都能轻松过关，就像走自家后花园一样！",
        "你的分数好到我都想请你来当助教，教教我们这些凡人如何学习！",
        "你的表现让我想起了那句老话：'学霸的世界，你不懂'，我现在信了！",
        "你的分数让我想对你说：'你不是在上课，你是在进行学术界的世界杯'，而且你这次夺冠啦！",
        "你这么厉害，是不是每次上课前都和外教有心灵感应？",
        "你的表现让我想起了那句老话：'学霸一出手，就知有没有'，你一出手，分数全都有！",
        "你的分数好到我都想请你来做个演讲：'如何在课堂中成为常胜将军'！",
        "你的表现让我想起了那句老话：'学霸的世界，我们不懂'，但我真想知道你的世界是什么样的！",
        "你这么厉害，是不是每次上课前都和加分之神有暗号？",
        "你的分数好到我都想请你来写本书：'学霸是怎样炼成的'，我一定第一个买！"
    };

    /**
     * Maps a score to one of five contiguous integer bands and returns a uniformly random entry
     * from that band's array. For example, 60 falls in the fail band, 61 in the pass band, 130 in
     * the excellent band and 131 in the perfect band. Only negative scores reach the final fixed
     * string.
     */
    public static String getScoreMessage(int score) {
        // A new Random per call is enough here, since the pick only needs to vary between dialogs,
        // not be reproducible.
        Random random = new Random();
        if (score >= 0 && score <= 60) {
            // nextInt(length) yields 0 to length-1, so the index is always in bounds for the
            // non-empty array.
            return failMessages[random.nextInt(failMessages.length)];
        } else if (score >= 61 && score <= 80) {
            return passMessages[random.nextInt(passMessages.length)];
        } else if (score >= 81 && score <= 100) {
            return goodMessages[random.nextInt(goodMessages.length)];
        } else if (score >= 101 && score <= 130) {
            return excellentMessages[random.nextInt(excellentMessages.length)];
        } else if (score > 130) {
            return perfectMessages[random.nextInt(perfectMessages.length)];
        } else {
            // Reached only when score is negative, because the earlier branches together cover 0
            // upward.
            return "无效的分数";
        }
    }

    /**
     * Shows the dialog and returns immediately without waiting for user input. callback fires only
     * from the close button, with a null result. timeoutTask, if given, runs after 3000 ms unless
     * the dialog's show event removes it first. Must run on the UI thread, since it creates and
     * shows a Dialog.
     */
    public static void showEndDialog(Context context, int score, final ResultCallback<Void> callback, final Runnable timeoutTask) {
        Logger2.info("EndDialog", "open +++");
        // TransparentDialog is the app's own style resource, applied so the custom layout supplies
        // all the visuals.
        final Dialog dialog = new Dialog(context, R.style.TransparentDialog);
        // The show listener is registered only when there is a timeout to cancel.
        if (timeoutTask != null) {
            // Once the dialog is actually shown, the pending timeout is no longer needed
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (timeoutTask != null) {
                        // Removing the same Runnable instance that was posted is what stops it
                        // from running.
                        AppState.dispatcher.remove(timeoutTask);
                        Logger2.info("EndDialog", "uiRemove timeout Task");
                    }
                }
            });
            Logger2.info("EndDialog", "set timeout 3000s");
            // The delay is 3000 ms, and it starts before inflation and show(), so layout work
            // counts against it.
            AppState.dispatcher.postDelayed(timeoutTask, 3000L);
        }
        // The content view must be set before the findViewById calls below, which search this
        // layout.
        dialog.setContentView(R.layout.chat_dialog_end_layout_v2);
        ImageView close = (ImageView) dialog.findViewById(R.id.popup_close);
        final TextView messageView = (TextView) dialog.findViewById(R.id.textView2);
        final TextView scoreView = (TextView) dialog.findViewById(R.id.textView3);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaching the cancel listener first means this path neither plays the cancel
                // sound nor runs the cancel handler. The dismiss listener still clears the show
                // flag.
                dialog.setOnCancelListener(null);
                DialogUtils.dismiss(dialog);
                if (callback != null) {
                    // The callback is invoked only after dismissal has been requested, so the
                    // caller can safely open follow-up UI.
                    callback.onResult(null);
                }
            }
        });

        // Dismissal by any route, including the close button, clears the show flag.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ChatEventManager.getInstance().setShowDialog(false);
            }
        });
        // Because the dialog is made non-cancelable below, neither back press nor an outside touch
        // reaches this handler. It runs only on a direct cancel() call.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ChatEventManager.getInstance().setShowDialog(false);
                SoundEffect.getInstance().playSounds(R.raw.chat_view_click_sound);
            }
        });

        // Text setup failures are logged rather than rethrown, so the dialog is still shown even
        // when they occur.
        try {
            messageView.setText(getScoreMessage(score));
            // Line count is only known after layout, so alignment is decided in a pre-draw pass
            // rather than immediately after setText.
            messageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    if (messageView != null) {
                        // A single-line message is centred. Wrapped text is left-aligned but kept
                        // vertically centred, so ragged lines stay readable.
                        if (messageView.getLineCount() <= 1) {
                            messageView.setGravity(Gravity.CENTER);
                        } else {
                            messageView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        }
                    }

                    // Returning true lets the current frame draw. Returning false would cancel it.
                    return true;
                }
            });
            // Renders, for example, a score of 95 as "95分".
            scoreView.setText(score + "分");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("EndDialog", "error ", e);
        }
        // Together with the next line, this leaves the close button as the only user-driven way
        // out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        // The flag is raised after show(), so it stays false if show() throws.
        ChatEventManager.getInstance().setShowDialog(true);
        Logger2.info("EndDialog", "open ---");
    }
}
