/*
 * Shows a list of ToggleItem entries as RecyclerView rows, each row either a playing video or a
 * ready-made ad view. An item whose getView() is null is played in the row's VideoView from the
 * URL that VideoCache builds for its key. Any other item has its View moved into the row's
 * FrameLayout. Playback events reach the ItemToggleListener with the row's live adapter position,
 * and a playback error drops the item from the shared list.
 */
package cj.mobile.content.shortvideo;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cj.ad.ly.R;

import java.util.List;

import ad.toggle.ToggleItem;
import ad.toggle.ItemToggleListener;

import ad.core.AdLog;

import app.proxycache.VideoCache;

import ad.core.RewardApi;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    public List<ToggleItem> items;
    public VideoCache videoProxy;
    public ItemToggleListener listener;

    /**
     * The caller's list is kept by reference, not copied, so removals made on playback error show
     * up in the caller's list too.
     */
    public VideoAdapter(List<ToggleItem> items, VideoCache videoProxy, ItemToggleListener listener) {
        this.items = items;
        this.videoProxy = videoProxy;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {//建立和视频播放容器关联
        // Every row inflates the same layout, which holds both the video widgets and the ad
        // container; onBindViewHolder picks which ones are shown.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoViewHolder holder, final int position) {
        // Holders are reused across video and ad rows, so every widget is hidden first and only
        // the ones this item needs are shown again.
        holder.videoView.setVisibility(View.GONE);
        holder.adContainer.setVisibility(View.GONE);
        holder.videoCover.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.GONE);
        if (items.get(position).getView() == null) {
            holder.videoView.setVisibility(View.VISIBLE);
            //为VideoView绑定数据源
            holder.videoView.setVideoPath(videoProxy.getProxyUrl(items.get(position).getKey()));
            holder.videoView.start();
            holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The info listener can only be set on the MediaPlayer, which is handed over
                    // once the video is prepared; after that every info event reports the row to
                    // onItemUnchecked.
                    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // The position is read when the event fires, not taken from the
                            // bind-time position, because removals can shift rows; NO_POSITION
                            // means the holder no longer stands for an item, so the event is
                            // dropped.
                            int current = holder.getAdapterPosition();
                            if (current == RecyclerView.NO_POSITION) {
                                return false;
                            }
                            AdLog.logVerbose("videoPath", "当前地址:" + items.get(current).getKey());
                            listener.onItemUnchecked(current, false);
                            return false;
                        }
                    });
                }
            });
            holder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onItemEnabled(current, false);
                }
            });
            holder.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    AdLog.logVerbose("videoPath", "加载失败:" + items.get(current).getKey());
                    RewardApi.reportVid(items.get(current).getLabel());
                    // The list is shared with the caller and changed in place here. It is removed
                    // at the holder's current adapter position, and the adapter is told the same
                    // position so its count matches the list.
                    items.remove(current);
                    VideoAdapter.this.notifyItemRemoved(current);
                    return false;
                }
            });
            holder.videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the video pauses it and shows the play button; tapping that button
                    // resumes playback and hides it again.
                    holder.videoView.pause();
                    holder.playButton.setVisibility(View.VISIBLE);
                }
            });
            holder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.videoView.start();
                    holder.playButton.setVisibility(View.GONE);
                }
            });

        } else {
            holder.adContainer.setVisibility(View.VISIBLE);
            // A reused holder may still contain an earlier ad view, so the container is emptied
            // first.
            holder.adContainer.removeAllViews();
            // A View can have only one parent and addView throws otherwise, so a parent still
            // holding the ad view is emptied of all its children before the view is added here.
            if (items.get(position).getView().getParent() != null) {
                ((ViewGroup) items.get(position).getView().getParent()).removeAllViews();
            }
            holder.adContainer.addView(items.get(position).getView());
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The default returns 0, so every row shares one view type.
        return super.getItemViewType(position);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        //建立和布局文件内控件的关联
        public VideoView videoView;
        public ImageView videoCover;
        public ImageView playButton;
        public FrameLayout adContainer;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.vv_video);
            adContainer = itemView.findViewById(R.id.fl_ad);
            videoCover = itemView.findViewById(R.id.iv_video);
            playButton = itemView.findViewById(R.id.iv_start);
        }
    }
}
