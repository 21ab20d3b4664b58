/*
 * Runs server-defined chat scripts: each item watches a named state value and, when a change
 * matches its rule, emits its queued actions to the bound MessageListener as text, audio files or
 * raw bytes. prepare fetches the script list over the network. publishScripts then uses the
 * dispatcher to turn embedded base64 audio into cache files, store the list in scripts and report
 * back. playUrl applies a state change and fires the matching actions, while setSource consumes
 * matching actions without emitting them. isSameSource predicts a match without changing anything.
 */
package app.chat.script;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.talbeno.chat.api.LesionApi;
import com.talbeno.chat.entity.LessonInfo;
import com.talbeno.chat.entity.ScriptAction;
import com.talbeno.chat.entity.ScriptBody;
import com.talbeno.chat.entity.ScriptItem;

import app.AppState;
import app.chat.BasePlayer;
import app.chat2.MessageListener;
import app.recorder.WavUtil;

import callback.result.ResultCallback;

import files.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import text.StringUtils;

import app.util.CollectionUtils;

import logging.Logger2;

import okio.ByteString;

import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.compat.HttpCompat;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.result.HttpResult;

public class ScriptController extends BasePlayer {

    public String token;
    public String characterId;
    /**
     * Null or empty until a fetch succeeds. applyStateChange rebuilds it in place on each state
     * change.
     */
    public List<ScriptItem> scripts;

    /**
     * Folder where decoded audio actions are written as files.
     */
    public String cacheDir;
    /**
     * When false, prepare, playUrl and setSource return at once. isSameSource does not check this
     * flag.
     */
    public boolean enabled = true;

    public MessageListener eventListener;

    public ScriptController(LessonInfo session, String cacheDir) {
        this.characterId = session.getCharacterId();
        this.token = session.getToken();
        this.cacheDir = cacheDir;
    }

    @Override
    public void bindActivity(Activity activity) {

    }

    @Override
    public void setPlayerListener(MessageListener handler) {

        this.eventListener = handler;
    }

    @Override
    public void prepare(ResultCallback<Void> callback) {
        if (!enabled) return;
        // The callback is invoked only after a successful fetch with a non-null body has been
        // prepared.
        fetchScript(callback);
    }

    @Override
    public void playUrl(String name, String value) {
        if (!enabled) return;

        Logger2.logStrings("ScriptEvent", "changeState key=", name, " value=", value);
        // Passing true means matching items emit their actions to the listener before the actions
        // are removed.
        applyStateChange(name, value, true);
    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isSameSource(String name, String value) {

        Logger2.logStrings("ScriptEvent", "isPrediction key=", name, " value=", value);

        if (CollectionUtils.isEmpty(scripts)) {
            Logger2.log("ScriptEvent", "isPrediction-->scriptList Empty!!!");
            return false;
        }

        Logger2.logValues("ScriptEvent", "isPrediction script size=", scripts.size());

        // The loop works on a copy, so changes to scripts while it runs do not disturb it.
        List<ScriptItem> list = new ArrayList<>(scripts);

        String srcValue;
        String srcName;
        String operator;
        for (ScriptItem item : list) {

            // Items with no actions left cannot fire, so they are skipped.
            if (!item.hasActions()) continue;

            srcName = item.getWatchName();
            srcValue = item.getWatchValue();

            int max = item.getMax();
            if (TextUtils.equals(name, srcName)) {
                try {
                    // A non-numeric value throws here, the catch logs it, and that item counts as
                    // no match.
                    int v = Integer.parseInt(value);
                    operator = item.getOperator();
                    // For "=", the value must not exceed max and must equal the watched string.
                    // With watch "3" and max 5, the value "3" matches, while "03" passes the
                    // numeric check but fails the string comparison.
                    if (TextUtils.equals(operator, "=") && (v <= max)) {
                        if (TextUtils.equals(value, srcValue)) {
                            if (item.hasActions()) return true;
                        }
                    } else if (TextUtils.equals(operator, ">=") && (v < max)) {
                        if (v >= Integer.parseInt(srcValue)) {
                            if (item.hasActions()) return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.logValues("ScriptEvent", e);
                }
            }
        }

        return false;
    }

    @Override
    public void setSource(String name, String value) {

        if (!enabled) return;

        Logger2.logStrings("ScriptEvent", "initState key=", name, " value=", value);
        // Passing false consumes the matching actions silently, so a state that is already true on
        // entry will not replay them later.
        applyStateChange(name, value, false);
    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    //Asynchronous load service files
    public void fetchScript(ResultCallback<Void> callback) {

        Logger2.log("ScriptEvent", "loadServiceFileAsync +++");

        LesionApi service = APIClient.getInstance().buildRxApi(LesionApi.class);
        // The request is asynchronous, so this method returns before any result arrives.
        APIClient.getInstance().request(
                service.loadScript(token, characterId),
                new OnResultListener<HttpResult<ScriptBody>>() {
                    @Override
                    public void onSuccess(HttpResult<ScriptBody> result) {

                    // If the result is not OK or carries no data, publishScripts is never reached
                    // and the prepare callback is not called.
                    if (HttpCompat.isOk(result)) {
                        String currVersion = null;
                        List<ScriptItem> scriptList = null;

                        ScriptBody data = result.getData();
                        if (data != null) {

                            currVersion = data.getVersion();
                            Logger2.logStrings("ScriptEvent", "version-->", currVersion);

                            scriptList = data.getList();

                            publishScripts(scriptList, callback);
                        }
                    }
                    }
                });

        Logger2.log("ScriptEvent", "loadServiceFileAsync ---");
    }

    // Prepare the loaded scripts on the dispatcher and report the result
    public final void publishScripts(List<ScriptItem> scriptList, ResultCallback<Void> callback) {

        // Posting to the shared dispatcher means the audio decoding, file writes, the assignment
        // to scripts and the callback all run there rather than in the network listener.
        AppState.dispatcher.post(
            new Runnable() {
                public void run() {

                    // Process script content, e.g. export wav data to a file
                    prepareScripts(scriptList);

                    // This loop only logs the prepared items. scripts stays unchanged if
                    // prepareScripts received an empty list.
                    if (CollectionUtils.isNotEmpty(scripts)) {

                        for (ScriptItem item : scripts) {
                            Logger2.log("ScriptEvent", ">");

                            Logger2.logStrings("ScriptEvent", "ScriptItem-->Watch=", item.getWatchName());
                            Logger2.logStrings("ScriptEvent", "ScriptItem-->Value=", item.getWatchValue());
                            Logger2.logStrings("ScriptEvent", "ScriptItem-->Operator=", item.getOperator());
                            Logger2.logValues("ScriptEvent", "ScriptItem-->Max=", item.getMax());
                            if (CollectionUtils.isNotEmpty(item.getActions())) {
                                Logger2.logValues("ScriptEvent", "ScriptItem-->List Size=", item.getActions().size());
                            }
                            Logger2.log("ScriptEvent", ">");
                        }
                    }

                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            });
    }

    // Audio data (wav or mp3) ==> file
    public final ScriptAction transformAudioAction(ScriptAction action) {

        // Only the two audio action types are changed. Every other action is returned as it came
        // in.
        if (TextUtils.equals(action.getType(), "add-chat-message-wav")) {

            String data = action.getData();
            if (!TextUtils.isEmpty(data)) {

                byte[] bytes = Base64.decode(data, Base64.DEFAULT);

                // The id read from the audio bytes is used both in the file name and as the
                // action's response id.
                String id = WavUtil.readComment(bytes);

                String fileName = StringUtils.concat("transform_", id, ".wav");
                // The name is checked before it is joined to cacheDir, so an id containing a path
                // separator cannot place the file outside that folder.
                if (isPlainFileName(fileName)) {
                    File outputFile = new File(cacheDir, fileName);
                    try {
                        FileUtils.writeBytes(outputFile, bytes);

                        action.setFile(outputFile.toString());
                        // Clearing the data lets executeScript take the file path instead of
                        // re-decoding base64. If the write fails, the data stays and executeScript
                        // falls back to sending raw bytes.
                        action.setData(null);
                        action.setRespId(id);

                        Logger2.logStrings("ScriptEvent", "transform file-->", outputFile.toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger2.logStrings("ScriptEvent", "transform skipped, invalid name-->", fileName);
                }
            }
        }

        if (TextUtils.equals(action.getType(), "add-chat-message-mp3")) {

            String data = action.getData();
            if (!TextUtils.isEmpty(data)) {

                byte[] bytes = Base64.decode(data, Base64.DEFAULT);

                String id = WavUtil.readComment(bytes);

                String fileName = StringUtils.concat("transform_", id, ".mp3");
                if (isPlainFileName(fileName)) {
                    File outputFile = new File(cacheDir, fileName);
                    try {
                        FileUtils.writeBytes(outputFile, bytes);

                        action.setFile(outputFile.toString());
                        action.setData(null);
                        action.setRespId(id);

                        Logger2.logStrings("ScriptEvent", "transform file-->", outputFile.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger2.logStrings("ScriptEvent", "transform skipped, invalid name-->", fileName);
                }
            }
        }

        return action;
    }

    // A file name that names one entry directly inside its folder
    private static boolean isPlainFileName(String fileName) {
        // A name is rejected if it contains a NUL or either slash character, or if File.getName
        // would reduce it to something else, so only a single entry inside the target folder
        // passes.
        return fileName != null
                && fileName.indexOf('\0') < 0
                && fileName.indexOf('/') < 0
                && fileName.indexOf('\\') < 0
                && fileName.equals(new File(fileName).getName());
    }

    /**
     * Rebuilds scripts from a snapshot. Matching items run through executeScript and are kept only
     * while they still have actions, non-matching or failing items are kept as they were, and
     * items that already had no actions are dropped.
     */
    public void applyStateChange(String name, String value, boolean isExecute) {

        Logger2.logStrings("ScriptEvent", "changeStateInner-->name=", name, " v=", value);

        if (CollectionUtils.isEmpty(scripts)) {
            Logger2.log("ScriptEvent", "changeStateInner-->scriptList Empty!!!");
            return;
        }

        Logger2.logValues("ScriptEvent", "script size=", scripts.size());

        List<ScriptItem> srcList = new ArrayList<>(scripts);
        // The list is cleared in place before the loop, so if every item is dropped, scripts ends
        // up empty rather than null.
        scripts.clear();
        List<ScriptItem> tempList = new ArrayList<>();

        for (ScriptItem item : srcList) {

            String srcValue;
            String srcName;
            String operator;

            // Items with no actions are left out of the rebuilt list, so they disappear from
            // scripts.
            if (!item.hasActions()) continue;

            srcName = item.getWatchName();
            srcValue = item.getWatchValue();
            int max = item.getMax();

            if (TextUtils.equals(name, srcName)) {

                try {
                    int v = Integer.parseInt(value);
                    operator = item.getOperator();
                    if (TextUtils.equals(operator, "=")
                            && (v <= max)) {
                        if (TextUtils.equals(value, srcValue)) {
                            ScriptItem scriptItem = executeScript(item, isExecute);
                            // After its actions are consumed, executeScript returns null and the
                            // item is not re-added, so each item fires at most once.
                            if (scriptItem == null) continue;
                            tempList.add(scriptItem);
                            continue;
                        }
                    } else if (TextUtils.equals(operator, ">=")
                            && (v < max)) {
                        if (v >= Integer.parseInt(srcValue)) {
                            ScriptItem scriptItem = executeScript(item, isExecute);
                            if (scriptItem == null) continue;
                            tempList.add(scriptItem);
                            continue;
                        }
                    }

                    // Reached when the name matches but the operator or value does not, so the
                    // item waits for a later change.
                    tempList.add(item);

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.logValues("ScriptEvent", "error-->", e);
                    tempList.add(item);
                }
            } else {
                tempList.add(item);
            }
        }

        if (CollectionUtils.isNotEmpty(tempList)) {
            scripts.addAll(tempList);
            Logger2.logValues("ScriptEvent", "script new size=", scripts.size());
        }
    }

    /**
     * Walks a copy of the item's actions, optionally emits each one to eventListener, and removes
     * each from the item. The copy is needed because removeAction changes the list being iterated.
     * Returns the item if actions remain, else null.
     */
    public ScriptItem executeScript(ScriptItem item, boolean isExecute) {

        Logger2.log("ScriptEvent", "");
        Logger2.log("ScriptEvent", "executeScript +++");

        String name = item.getWatchName();
        String value = item.getWatchValue();
        String operator = item.getOperator();

        Logger2.logStrings("ScriptEvent", "executeScript-->operator=", operator);
        Logger2.logStrings("ScriptEvent", "executeScript-->watchName=", name);
        Logger2.logStrings("ScriptEvent", "executeScript-->watchValue=", value);

        List<ScriptAction> actions = item.getActions();

        String type;
        String data;
        String file;

        if (CollectionUtils.isNotEmpty(actions)) {

            List<ScriptAction> actionList = new ArrayList<>(actions);

            for (ScriptAction action : actionList) {

                Logger2.log("ScriptEvent", "");

                type = action.getType();
                Logger2.logStrings("ScriptEvent", "executeScript-->type=", type);

                data = action.getData();
                if (!TextUtils.isEmpty(data)) {
                    Logger2.log("ScriptEvent", "executeScript-->data=$$$base64...");
                }

                file = action.getFile();
                Logger2.logStrings("ScriptEvent", "executeScript-->file=", file);

                // When isExecute is false, the switch is skipped but the action below is still
                // removed, so a silent pass discards the actions.
                if (isExecute) {
                    switch (type) {
                        case "add-chat-message": {

                            data = action.getData();

                            if (eventListener != null) {
                                // The response-id marker is rewritten to a script-specific tag
                                // before the text goes out, and a separate end marker follows so
                                // the listener can tell where the script message stops.
                                data = data.replace("[respId:", "[script_respid:");
                                eventListener.onText(data);
                                eventListener.onText("[script_end]");
                            } else {
                                Logger2.log("ScriptEvent", "mIOEventListener null !!!");
                            }
                            break;
                        }
                        case "add-chat-message-wav":
                        case "add-chat-message-mp3": {

                            // A file written by transformAudioAction is preferred. The base64
                            // branch covers actions whose data was never turned into a file.
                            if (!TextUtils.isEmpty(action.getFile())) {

                                if (eventListener != null) {
                                    eventListener.onFile(action.getRespId(), new File(action.getFile()));
                                }

                            } else if (!TextUtils.isEmpty(action.getData())) {

                                ByteString bytes = ByteString.decodeBase64(action.getData());

                                if (eventListener != null) {
                                    eventListener.onBinary(bytes);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }

                // Each action is removed whether or not a listener was present, so missed output
                // is not retried.
                item.removeAction(action);
            }
        }

        Logger2.log("ScriptEvent", "executeScript ---");

        if (item.hasActions()) return item;

        return null;
    }

    // Convert the audio data of each action and store the resulting list
    public void prepareScripts(List<ScriptItem> sList) {

        if (CollectionUtils.isNotEmpty(sList)) {

            List<ScriptItem> srcList = new ArrayList<>(sList);

            List<ScriptAction> srcActionList;
            List<ScriptAction> tempList;
            List<ScriptItem> tempListAll = new ArrayList<>();

            for (ScriptItem item : srcList) {

                if (item.hasActions()) {

                    srcActionList = item.getActions();
                    tempList = new ArrayList<>();

                    for (ScriptAction action : srcActionList) {
                        ScriptAction resultAction = transformAudioAction(action);
                        tempList.add(resultAction);
                    }

                    // The item gets a fresh action list, so the list received from the server is
                    // not edited in place.
                    if (CollectionUtils.isNotEmpty(tempList))
                        item.setActions(tempList);
                }

                tempListAll.add(item);
            }

            // scripts is assigned only here, so it remains null until the first non-empty fetch.
            this.scripts = tempListAll;
        }
    }

}
