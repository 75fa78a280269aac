package com.dortazo.android.views.fragments.fades;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.dortazo.android.R;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.utils.AppUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays fades one after another: an image until tapped, a video or an audio until it ends or is
 * tapped; after the last one the screen closes. A received fade is seen only once: the sender gets
 * the displayed notification when it is shown, and it is erased here when it is left.
 */
public class FadesFullScreenFragment extends Fragment {

    List<Message> msgs;
    boolean forReceivedFade;
    int position = -1;
    SimpleDraweeView imgFade;
    VideoView videoFade;
    MediaPlayer mediaPlayer;
    boolean currentShown;

    public static FadesFullScreenFragment newInstance(List<Message> msgs, boolean forReceivedFade) {
        FadesFullScreenFragment fragment = new FadesFullScreenFragment();
        Bundle args = new Bundle();
        args.putSerializable("msgsList", (Serializable) msgs);
        args.putBoolean("FOR_RECIVED_FADE", forReceivedFade);
        fragment.setArguments(args);
        return fragment;
    }

    public static FadesFullScreenFragment newInstance(Message msg) {
        return newInstance(new ArrayList<>(Collections.singletonList(msg)), msg.isReceivedFade());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fades_full_screen, container, false);
        msgs = (List<Message>) getArguments().getSerializable("msgsList");
        forReceivedFade = getArguments().getBoolean("FOR_RECIVED_FADE");
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position", -1);
        }
        imgFade = (SimpleDraweeView) view.findViewById(R.id.img_fade);
        imgFade.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        videoFade = (VideoView) view.findViewById(R.id.video_fade);
        videoFade.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showNext();
            }
        });
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        };
        view.setOnClickListener(next);
        imgFade.setOnClickListener(next);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        showNext();
        return view;
    }

    /**
     * Types 2/3 are images and 4/5 videos, anything else audio; the media file is named by the
     * payload in the files directory.
     */
    void showNext() {
        leaveCurrent();
        if (++position >= msgs.size()) {
            getActivity().finish();
            return;
        }
        Message msg = msgs.get(position);
        String path = getActivity().getFilesDir().getPath() + File.separator + msg.getPayload();
        boolean video = msg.getMessageType() == 4 || msg.getMessageType() == 5;
        videoFade.setVisibility(video ? View.VISIBLE : View.GONE);
        imgFade.setVisibility(video ? View.GONE : View.VISIBLE);
        if (video) {
            videoFade.setVideoPath(path);
            videoFade.start();
        } else if (msg.getMessageType() == 2 || msg.getMessageType() == 3) {
            imgFade.setImageURI(Uri.parse("file://" + path));
        } else {
            imgFade.setImageURI(Uri.parse("res:///" + R.drawable.audio_thumbnail));
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    showNext();
                }
            });
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        if (forReceivedFade) {
            AppUtils.sendDisplayedNotification(msg);
        }
        currentShown = true;
    }

    void leaveCurrent() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        videoFade.stopPlayback();
        if (forReceivedFade && currentShown && position >= 0 && position < msgs.size()) {
            MessageHandler.eraseMessage(msgs.get(position));
        }
        currentShown = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        leaveCurrent();
        position = msgs.size();
    }
}
