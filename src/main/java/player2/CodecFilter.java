/*
 * Supplies ExoPlayer's audio renderers with the platform decoder list, and drops the MTK MP3
 * decoder named in the code only when both remote config flags, read once at construction, are on;
 * otherwise the list passes through unchanged.
 */
package player2;

import android.annotation.SuppressLint;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import config.RemoteConfig;

import app.adaption.AdaptionUtils;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UnsafeOptInUsageError")
public class CodecFilter implements MediaCodecSelector {
    public String tag = "MediaCodec";
    public boolean mtkFilterEnabled = false;
    public boolean codecFilterEnabled;

    public CodecFilter() {
        final String listName = RemoteConfig.getInstance().getString("filter_mtk_audio_codec", "");
        // Substring test against the remote list: the device matches if its model name appears
        // anywhere in the config string.
        mtkFilterEnabled = listName.contains(AdaptionUtils.getModelName());
        codecFilterEnabled = RemoteConfig.getInstance().getBoolean("chat_enable_codec_filter", false);
    }

    @Override
    public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {

        // Example with both flags on: [OMX.MTK.AUDIO.DECODER.MP3, another decoder] yields [another
        // decoder]; if the MTK decoder is the only entry, the filtered list stays empty and the
        // full list is returned instead.
        List<MediaCodecInfo> list = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        if (!codecFilterEnabled) {
            return list;
        }
        List<MediaCodecInfo> filteredList = new ArrayList<>();
        for (MediaCodecInfo codec : list) {
            Logger2.warnArgs(tag, "name-->", codec.name);
            if (!codec.name.equals("OMX.MTK.AUDIO.DECODER.MP3")) {
                filteredList.add(codec);
            }
        }
        if (filteredList.isEmpty()) {
            // 添加默认解码器
            for (MediaCodecInfo codec : list) {
                if (codec.name.startsWith("OMX.google")) {
                    filteredList.add(codec);
                    break;
                }
            }
        }
        if (mtkFilterEnabled) {
            return filteredList.isEmpty() ? list : filteredList;
        }
        return list;
    }

}
