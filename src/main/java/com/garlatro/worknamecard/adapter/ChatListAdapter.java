/*
 * Shows one chat conversation in a RecyclerView as data-bound rows: text, image, audio, location
 * and news messages, plus system rows and synthetic time-divider rows. Message ids are kept in a
 * sorted list so callers can ask for the smallest and largest loaded id when paging. Messages
 * appended through addData or setData are first written to TalkMessageDao. The adapter then
 * re-reads the stored rows for that fan from the smallest new id upward, inserts time dividers,
 * and shows the result. Older pages are prepended through addData(position, ...). convert picks
 * the row kind, then hands off to one dealWith* method per view type, which fills the binding,
 * loads images with Glide and wires click and long-press copy handlers.
 */
package com.garlatro.worknamecard.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.SortedList;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.garlatro.utils.BitmapUtils;
import com.garlatro.utils.DateUtils;
import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.ImageDetailActivity;
import com.garlatro.worknamecard.activity.chat.ChatListActivity;
import com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.databinding.ActivityChatListItemAudioBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListItemImageBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListItemLocationBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListItemNewsBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListItemSystemBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListItemTextBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListItemTimeBinding;
import com.garlatro.worknamecard.db.TalkMessageDao;
import com.garlatro.worknamecard.model.gson.ChatListData;
import com.garlatro.worknamecard.model.gson.WechatAudioData;
import com.garlatro.worknamecard.model.gson.WechatBaseData;
import com.garlatro.worknamecard.model.gson.WechatImageData;
import com.garlatro.worknamecard.model.gson.WechatLocationData;
import com.garlatro.worknamecard.model.gson.WechatNewsData;
import com.garlatro.worknamecard.model.gson.WechatTextData;
import com.garlatro.worknamecard.test.MyURLSpan;
import com.garlatro.worknamecard.view.WechatAudioPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatListAdapter extends BaseQuickAdapter<ChatListData, ChatListAdapter.BindingViewHolder> {
    /**
     * Avatar shown on every fans-side row; it is replaced through setFansAvatarUrl.
     */
    private String fansAvatarUrl;
    /**
     * Ids of real messages, kept in ascending order and used only by getFirstMsgId and
     * getLastMsgId. The change callbacks are empty because this list drives no view.
     * areItemsTheSame returns false, so an id equal to a stored one is not merged with it.
     */
    private SortedList<Long> msgIds = new SortedList<>(Long.class, new SortedList.Callback<Long>() {
        @Override
        public int compare(final Long o1, final Long o2) {
            return o1.compareTo(o2);
        }

        @Override
        public void onInserted(final int position, final int count) {

        }

        @Override
        public void onRemoved(final int position, final int count) {

        }

        @Override
        public void onMoved(final int fromPosition, final int toPosition) {

        }


        @Override
        public boolean areItemsTheSame(final Long item1, final Long item2) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(final Long oldItem, final Long newItem) {
            return false;
        }

        @Override
        public void onChanged(final int position, final int count) {

        }
    });


    /**
     * The list is passed to super as null and only set after time rows have been inserted into it.
     * The ids are recorded before insertTime runs, so synthetic rows never enter msgIds. A leading
     * time row is added only when the list holds between 1 and QUANTITY_OF_ONE_TIME - 1 messages.
     * The list is mutated in place, so it must support add.
     */
    public ChatListAdapter(@Nullable final List<ChatListData> data, final String fansAvatarUrl) {
        super(null);
        this.fansAvatarUrl = fansAvatarUrl;
        saveMsgIds(data);
        insertTime(data, data != null && data.size() > 0 && data.size() < ChatListActivity.QUANTITY_OF_ONE_TIME);
        setNewData(data);
        // Any msgType not found in WechatBaseData.TYPE_MAP becomes view type 0. That type uses the
        // system layout, and convert then shows a fixed unsupported-type label.
        setMultiTypeDelegate(new MultiTypeDelegate<ChatListData>() {
            @Override
            protected int getItemType(final ChatListData entity) {
                return WechatBaseData.TYPE_MAP.containsKey(entity.getMsgType()) ? entity.getMsgType() : 0;
            }
        });
        getMultiTypeDelegate().registerItemType(0, R.layout.activity_chat_list_item_system)
                .registerItemType(1, R.layout.activity_chat_list_item_text)
                .registerItemType(2, R.layout.activity_chat_list_item_image)
                .registerItemType(3, R.layout.activity_chat_list_item_audio)
                .registerItemType(4, R.layout.activity_chat_list_item_location)
                .registerItemType(5, R.layout.activity_chat_list_item_news)
                .registerItemType(10000, R.layout.activity_chat_list_item_time);

    }

    /**
     * Null or empty input records nothing; each element's msgId is added in list order and the
     * SortedList keeps them ascending.
     */
    private void saveMsgIds(@Nullable final List<ChatListData> data) {
        if (data != null && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                msgIds.add(data.get(i).getMsgId());
            }
        }
    }


    /**
     * Mutates and returns the same list, inserting a time row before each message that comes more
     * than 10 minutes after the one before it. It walks from the last index down to 1, so an
     * insertion never shifts an index still to be visited. Example: addDates 0, 300000 and 1200000
     * ms. At index 2 the gap is 900000, above 600000, so a row is inserted before the third
     * message. At index 1 the gap is 300000, so nothing is inserted. Null input returns null.
     */
    private List<ChatListData> insertTime(final List<ChatListData> oldData, final boolean isFirstTime) {
        if (oldData != null) {
            int len = oldData.size();
            // For base case, data has only one element
            if (len == 1) {
                // A single message gets a divider only as a leading row, since it has no neighbour
                // to compare with.
                if (isFirstTime) {
                    insertTimeItem(oldData, 0);
                }
                return oldData;
            } else if (len <= 1) {
                return oldData;
            }
            // more than one element
            int index = len - 1;
            // len is at least 2 here, so index starts at 1 or more and the pre-decrement loop
            // stops after comparing index 1 with index 0.
            do {
                // if they are more than 10 minutes apart, add time item
                if (oldData.get(index).getAddDate() - oldData.get(index - 1).getAddDate() > 10 * 60 * 1000L) {
                    insertTimeItem(oldData, index);
                }
            } while (--index != 0);
            // add a time item before the first element, index=0
            if (isFirstTime) {
                // index is 0 after the loop, so this puts the leading divider before the first
                // message.
                insertTimeItem(oldData, index);
            }
            return oldData;
        }
        return null;
    }

    /**
     * The synthetic row uses msgType 10000, the time layout's type, and the TIME owner index,
     * which convert checks before anything else. Its label is the addDate of the message currently
     * at index. That message is pushed down one place by the insert, so the label always describes
     * the message right after the divider.
     */
    private void insertTimeItem(final List<ChatListData> oldData, final int index) {
        final ChatListData timeData = new ChatListData();
        timeData.setMsgType(10000);
        timeData.setIsFans(ChatListData.OwnerType.TIME.index);
        final WechatTextData titleData = new WechatTextData();
        titleData.setText(DateUtils.formatDate("MM-dd HH:mm", oldData.get(index).getAddDate()));
        titleData.setType(0);
        timeData.setWechatBaseData(titleData);
        oldData.add(index, timeData);
    }

    /**
     * Largest recorded id, or 0 when no message has been recorded.
     */
    public long getLastMsgId() {
        return msgIds.size() > 0 ? msgIds.get(msgIds.size() - 1) : 0;
    }

    /**
     * Smallest recorded id, or 0 when no message has been recorded.
     */
    public long getFirstMsgId() {
        return msgIds.size() > 0 ? msgIds.get(0) : 0;
    }

    /**
     * Counts time and system rows too, because it indexes the adapter data rather than msgIds; an
     * empty adapter gives 0.
     */
    public int getLastPosition() {
        return Math.max(0, getData().size() - 1);
    }

    /**
     * Rebinds every row, because each fans row reads the avatar in convert.
     */
    public void setFansAvatarUrl(final String fansAvatarUrl) {
        this.fansAvatarUrl = fansAvatarUrl;
        notifyDataSetChanged();
    }

    /**
     * newData is not appended as given. It is stored first, and what the database returns from the
     * smallest new id upward, with time rows added, is appended. When the store reports no
     * inserted ids, nothing is appended.
     */
    @Override
    public void addData(@NonNull final Collection<? extends ChatListData> newData) {
        final List<ChatListData> data = insertToDatabase(newData);
        if (data != null) {
            super.addData(data);
        }
    }


    @Nullable
    private List<ChatListData> insertToDatabase(final Collection<? extends ChatListData> newData) {
        // An empty id list means nothing was stored, and the caller then leaves the adapter
        // untouched.
        final List<Long> ids = TalkMessageDao.getInstance(mContext).insertAll(newData);
        if (ids.size() == 0) {
            return null;
        }
        // needs to re-order
        final int fansId = newData.iterator().hasNext() ? newData.iterator().next().getFansId() : 0;
        // The first id seeds minId while it is still 0, and later ids can only lower it. Example:
        // ids 42, 40 and 41 give minId 40.
        Long minId = 0L;
        for (final Long id : ids) {
            if (minId == 0) {
                minId = id;
            }
            minId = Math.min(id, minId);
        }
        // find all item, >=  minId
        List<ChatListData> data = TalkMessageDao.getInstance(mContext).findAll(String.format("%s >= ? AND %s= ?", TalkMessageDao.Column.MSG_ID.name, TalkMessageDao.Column.FANS_ID.name), new String[]{String.valueOf(minId), String.valueOf(fansId)}, TalkMessageDao.Column.MSG_ID.name + " ASC");
        // Ids are recorded before time rows are added, so only real messages are recorded.
        saveMsgIds(data);
        // if the adapter has no data yet, add a leading time item
        data = insertTime(data, getData().size() == 0);
        return data;
    }

    @Override
    public void addData(int position, @NonNull Collection<? extends ChatListData> newData) {
        // The collection is cast to List and then mutated, so callers must pass a modifiable List.
        List<ChatListData> messages = (List<ChatListData>) newData;
        saveMsgIds(messages);
        int len = newData.size();
        if (len == 0) {
            // nothing older was loaded, so add a time item before the current first item
            if (getData().size() > 0) {
                // The current first row is copied in so that insertTime, with isFirstTime true,
                // places a divider before it. That turns [first] into [time, first].
                messages.addAll(getData().subList(0, 1));
                messages = insertTime(messages, true);
                // drop the copied first item, keep only the time item
                if (messages.size() == 2) {
                    // Only the divider is prepended; the copied row is still in the adapter.
                    messages.remove(1);
                }

            }
        } else {
            // A page shorter than QUANTITY_OF_ONE_TIME also gets a leading divider. A full page
            // gets dividers only between its own messages.
            messages = insertTime(messages, len > 0 && len < ChatListActivity.QUANTITY_OF_ONE_TIME);
        }
        super.addData(position, messages);
    }

    @Override
    public void setData(final int index, @NonNull final ChatListData data) {
        // store the message, then replace the item with the stored one
        List<ChatListData> stored = insertToDatabase(Collections.singletonList(data));
        if (stored != null && stored.size() > 0) {
            // The replacement is the first row read back, which is the stored message with the
            // smallest new id.
            super.setData(index, stored.get(0));
        }
    }

    @Override
    protected BindingViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The tint is applied once per created holder, not on every bind.
        final BindingViewHolder defViewHolder = super.onCreateDefViewHolder(parent, viewType);
        if (viewType == 2) {
            // tint the foreground with the background color
            final FrameLayout imageFlFans = defViewHolder.getView(R.id.image_fl_fans);
            // With SRC_OUT the background colour stays only where the frame's foreground drawable
            // is transparent. Both the fans frame and the personal frame get the same treatment.
            imageFlFans.getForeground().setColorFilter(ResUtils.getColor(R.color.background), PorterDuff.Mode.SRC_OUT);
            //noinspection ConstantConditions
            ((FrameLayout) defViewHolder.getView(R.id.image_fl_personal)).getForeground()
                    .setColorFilter(ResUtils.getColor(R.color.background), PorterDuff.Mode.SRC_OUT);
        }
        return defViewHolder;

    }

    @Override
    protected BindingViewHolder createBaseViewHolder(final ViewGroup parent, final int layoutResId) {
        // Layouts without data binding inflate to null, and the holder then falls back to a plain
        // item view with a null binding. Every layout that convert casts to a binding class must
        // therefore be a data-binding layout.
        final ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        final BindingViewHolder holder = new BindingViewHolder(binding != null ? binding.getRoot() : getItemView(layoutResId, parent));
        holder.setBinding(binding);
        return holder;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void convert(final BindingViewHolder holder, final ChatListData data) {
        // The owner type is checked before the view type, so system and time rows bind their own
        // layouts whatever their msgType.
        final ChatListData.OwnerType ownerType = ChatListData.OwnerType.findByIndex(data.getIsFans());
        if (ownerType == ChatListData.OwnerType.SYSTEM) {
            ((ActivityChatListItemSystemBinding) holder.getBinding())
                    .setWechatTextData(((WechatTextData) data.getWechatBaseData()));
            return;
        } else if (ownerType == ChatListData.OwnerType.TIME) {
            ((ActivityChatListItemTimeBinding) holder.getBinding())
                    .setWechatTextData(((WechatTextData) data.getWechatBaseData()));
            return;
        } else if (holder.getItemViewType() == 0) {
            holder.setText(R.id.tv_system, "无法处理的类型");
            holder.<CardView>getView(R.id.cv_system).setCardBackgroundColor(ResUtils.getColor(R.color.system_text_bg));
            return;
        }
        final ProgressBar progressBar = holder.getView(R.id.progress_chat_upload);
        // A msgId of 0 marks a message not yet stored. Its bar shows while a progress value is
        // set.
        if (data.getMsgId() == 0 && data.getProgressStr().get() != null) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        // show avatar
        String url = null;
        // id stays 0 for other owners, but then url is null and the avatar step is skipped.
        int id = 0;
        if (ownerType == ChatListData.OwnerType.FANS) {
            url = fansAvatarUrl;
            id = R.id.avatar_fans;
        } else if (ownerType == ChatListData.OwnerType.PERSONAL) {
            // The personal avatar comes from the application-wide entity, not from this adapter.
            url = MyApplication.entity.getPersonal().getAvatar();
            id = R.id.avatar_personal;
        }
        if (!TextUtils.isEmpty(url)) {
            final ImageView imageView = holder.getView(id);
            Glide.with(holder.itemView.getContext()).load(url).apply(RequestOptions.errorOf(R.drawable.icon_avatar)).into(imageView);
        }
        // View types 1 to 5 are the message layouts registered in the constructor; any other type
        // binds nothing more.
        switch (holder.getItemViewType()) {
            case 1:
                dealWithText(holder, data, ownerType);
                break;
            case 2:
                dealWithImage(holder, data, ownerType);
                break;
            case 3:
                dealWithAudio(holder, data, ownerType);
                break;
            case 4:
                dealWithLocation(holder, data, ownerType);
                break;
            case 5:
                dealWithNews(holder, data, ownerType);
                break;
            default:
                break;
        }
    }

    private void dealWithText(final BindingViewHolder holder, final ChatListData data, final ChatListData.OwnerType ownerType) {
        final WechatTextData wechatTextData = (WechatTextData) data.getWechatBaseData();
        final ActivityChatListItemTextBinding binding = (ActivityChatListItemTextBinding) holder.getBinding();
        binding.setWechatTextData(wechatTextData);
        binding.setOwnerType(ownerType);
        // Applies the bound text right away, so linkText below works on the new text rather than
        // on the text of a recycled row.
        binding.executePendingBindings();
        final TextView textViewPersonal = holder.getView(R.id.text_personal);
        final TextView textViewFans = holder.getView(R.id.text_fans);
        // Both text views get the copy menu and link handling; the layout holds one for each side.
        registerMenuForTextType(textViewPersonal);
        registerMenuForTextType(textViewFans);
        linkText(textViewPersonal);
        linkText(textViewFans);
    }

    private void dealWithImage(final ChatListAdapter.BindingViewHolder helper, final ChatListData data, final ChatListData.OwnerType ownerType) {
        final WechatImageData wechatImageData = (WechatImageData) data.getWechatBaseData();
        final ActivityChatListItemImageBinding binding = (ActivityChatListItemImageBinding) helper.getBinding();
        binding.setWechatImageData(wechatImageData);
        binding.setOwnerType(ownerType);
        int id = 0;
        if (ownerType == ChatListData.OwnerType.PERSONAL) {
            id = R.id.image_personal;
        } else if (ownerType == ChatListData.OwnerType.FANS) {
            id = R.id.image_fans;
        }
        // The host is looked up by the key the image carries; an unknown key gives null.
        final String host = MyApplication.entity.getHost().get(wechatImageData.getHost());
        // An unsent message (msgId 0) keeps its url as is. A stored one needs the host prefix.
        final String url = data.getMsgId() == 0 ? wechatImageData.getUrl() : (host + wechatImageData.getUrl());
        final ImageView imageView = helper.getView(id);
        // Loading at original size lets onResourceReady size the view itself instead of Glide
        // sizing the image to the view.
        Glide.with(helper.itemView.getContext()).load(url)
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default).error(R.drawable.icon_image_err).override(Target.SIZE_ORIGINAL))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull final Drawable drawable, @Nullable final Transition<? super Drawable> transition) {
                        // If the holder was rebound to another message while loading, the binding
                        // now holds different data and this image is dropped.
                        if (binding.getWechatImageData() != wechatImageData) {
                            return;
                        }
                        // A max size of 0 means none was set, so 144 dp is used for each side.
                        final int maxWidth = imageView.getMaxWidth() != 0 ? imageView.getMaxWidth() : DensityUtil.dip2px(144);
                        final int maxHeight = imageView.getMaxHeight() != 0 ? imageView.getMaxHeight() : DensityUtil.dip2px(144);
                        // scaleType 按照FIT_CENTER计算
                        final float[] floats = BitmapUtils.scaleTypeSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), maxWidth, maxHeight,
                                ImageView.ScaleType.FIT_CENTER);
                        final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.width = Math.round(floats[0]);
                        lp.height = Math.round(floats[1]);
                        imageView.setLayoutParams(lp);
                        imageView.setImageDrawable(drawable);
                    }
                });
        // open the full image only when the host is known
        if (host != null) {
            // The same url is passed as both image arguments of the detail screen.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ImageDetailActivity.actionStart(helper.itemView.getContext(), url, url, false, false, null);
                }
            });
        }
        if (data.getMsgId() == 0) {
            // msg id is 0 while the image is still uploading
            final ObservableField<String> progressStr = data.getProgressStr();
            binding.imageFlUpload.setForeground(ResUtils.getDrawable(R.drawable.talk_sender_mask_upload));
            // The callback outlives this bind and runs on every progress change until the value
            // becomes empty.
            progressStr.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @SuppressLint("CheckResult")
                @Override
                public void onPropertyChanged(final Observable sender, final int propertyId) {
                    Log.e(TAG, "onPropertyChanged: ");
                    // Every text update is moved to the main thread, whatever thread changed the
                    // field.
                    io.reactivex.Observable
                            .just(((ObservableField<String>) sender))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ObservableField<String>>() {
                                @Override
                                public void accept(final ObservableField<String> observableField) throws Exception {
                                    binding.tvProgress.setText(observableField.get());
                                }
                            });
                    // An empty progress value marks the end of the upload. The callback removes
                    // itself, clears the mask on the UI thread, and hides the bar 500 ms later.
                    if (TextUtils.isEmpty(((ObservableField<String>) sender).get())) {
                        sender.removeOnPropertyChangedCallback(this);
                        binding.imageFlUpload.post(new Runnable() {
                            @Override
                            public void run() {
                                binding.imageFlUpload.setForeground(null);
                                Log.e(TAG, "run: hide progress");
                                // hide after half a second
                                binding.progressChatUpload.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.progressChatUpload.setVisibility(View.GONE);
                                    }
                                }, 500);
                            }
                        });
                    }
                }

            });

        } else {
            // A stored message clears the mask and the progress text, which a recycled holder may
            // still show.
            binding.imageFlUpload.setForeground(null);
            binding.tvProgress.setText(null);
        }

    }

    private void dealWithAudio(final ChatListAdapter.BindingViewHolder holder, final ChatListData item,
                               final ChatListData.OwnerType ownerType) {
        final WechatAudioData wechatAudioData = (WechatAudioData) item.getWechatBaseData();
        final ActivityChatListItemAudioBinding audioBinding = (ActivityChatListItemAudioBinding) holder.getBinding();
        audioBinding.setWechatAudioData(wechatAudioData);
        audioBinding.setOwnerType(ownerType);
        int id = 0;
        if (ownerType == ChatListData.OwnerType.PERSONAL) {
            id = R.id.audio_personal;
        } else if (ownerType == ChatListData.OwnerType.FANS) {
            id = R.id.audio_fans;
        }
        // A null host means playback cannot start; the click handler reports this.
        final String finalHost = MyApplication.entity.getHost().get(wechatAudioData.getHost());
        // restore the play animation of a rebound view
        final WechatAudioPlayer wechatAudioPlayer = holder.getView(id);
        // Views are reused, so a playing player shows the animation only on the row whose id it is
        // playing.
        if (wechatAudioPlayer.isPlaying()) {
            if (wechatAudioPlayer.getPlayingId() == item.getMsgId()) {
                wechatAudioPlayer.startAnimate();
            } else {
                wechatAudioPlayer.stopAnimate();
            }
        }
        wechatAudioPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    if (finalHost == null) {
                        // A missing host is thrown as an IOException so that it shares the catch
                        // path of a failed playback.
                        throw new IOException("can not play audio ,because host is null");
                    }
                    // The message id is cast to int to serve as the player's id.
                    wechatAudioPlayer.autoPlay(finalHost + wechatAudioData.getUrl(), (int) item.getMsgId());
                } catch (final IOException e) {
                    e.printStackTrace();
                    // The user sees a short "cannot play voice" toast and the player is reset.
                    Toast.makeText(mContext, "语音不能播放", Toast.LENGTH_SHORT).show();
                    wechatAudioPlayer.reset();
                }
            }
        });
    }

    private void dealWithLocation(final BindingViewHolder helper, final ChatListData data, final ChatListData.OwnerType ownerType) {
        final WechatLocationData wechatLocationData = (WechatLocationData) data.getWechatBaseData();
        ((ActivityChatListItemLocationBinding) helper.getBinding()).setWechatLocationData(wechatLocationData);
        ((ActivityChatListItemLocationBinding) helper.getBinding()).setOwnerType(ownerType);
        // Each side has its own container and text view. A tap opens the location url in
        // WebActivity; a long press offers copy.
        if (ownerType == ChatListData.OwnerType.PERSONAL) {
            helper.getView(R.id.location_ll_personal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    WebActivity.actionStart(helper.itemView.getContext(), wechatLocationData.getUrl(), "", true);
                }
            });
            registerMenuForLocationType((TextView) helper.getView(R.id.location_text_personal));
        } else if (ownerType == ChatListData.OwnerType.FANS) {
            helper.getView(R.id.location_ll_fans).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    WebActivity.actionStart(helper.itemView.getContext(), wechatLocationData.getUrl(), "", true);
                }
            });
            registerMenuForLocationType((TextView) helper.getView(R.id.location_text_fans));
        }

    }

    /**
     * Only personal news rows get image, texts and a click handler here. Fans rows get only what
     * the binding sets.
     */
    private void dealWithNews(final BindingViewHolder holder, final ChatListData data, final ChatListData.OwnerType ownerType) {
        final WechatNewsData newsData = (WechatNewsData) data.getWechatBaseData();
        final ActivityChatListItemNewsBinding binding = (ActivityChatListItemNewsBinding) holder.getBinding();
        binding.setWechatNewsData(newsData);
        binding.setOwnerType(ownerType);
        final Map<String, String> hostMap = MyApplication.entity.getHost();
        // A missing host key yields the string "null" at the front of the url.
        final String imgUrl = hostMap.get(newsData.getHost()) + newsData.getImg();
        if (ownerType == ChatListData.OwnerType.PERSONAL) {
            Glide.with(holder.itemView.getContext())
                    .load(imgUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default).error(R.drawable.icon_image_err))
                    .into(((ImageView) holder.getView(R.id.news_icon_personal)));
            holder.setText(R.id.news_title_personal, newsData.getName());
            holder.setText(R.id.news_desc_personal, newsData.getDescription());
            final boolean hasTrack = newsData.getTrackId() > 0;
            // In BaseQuickAdapter, setGone shows the view when the flag is true, so the track icon
            // appears only when trackId > 0.
            holder.setGone(R.id.news_track_iv_personal, hasTrack);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A row with a track opens the track detail; otherwise it opens the news url
                    // in WebActivity.
                    if (hasTrack) {
                        CustomerTrackDetailActivity.Starter.getInstance().start(mContext, newsData.getTrackId());
                    } else {
                        WebActivity.actionStart(mContext, newsData.getUrl(), null, true);
                    }
                }
            });
        }
    }

    /**
     * Pairs a BaseViewHolder with the binding made in createBaseViewHolder. The binding is null
     * for layouts without data binding.
     */
    static class BindingViewHolder extends BaseViewHolder {

        private ViewDataBinding mBinding;

        public BindingViewHolder(final View itemView) {
            super(itemView);
        }

        public ViewDataBinding getBinding() {
            return mBinding;
        }

        public void setBinding(final ViewDataBinding binding) {
            this.mBinding = binding;
        }
    }

    /**
     * Location text gets the same copy menu as message text.
     */
    private void registerMenuForLocationType(final TextView view) {
        final TextView mTextView = view;
        registerMenuForTextType(mTextView);

    }

    /**
     * A long press opens a one-entry copy menu. The text is read when the entry is picked, so it
     * follows the view's current content.
     */
    private void registerMenuForTextType(final TextView textView) {
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public boolean onLongClick(final View v) {
                final PopupMenu menu = new PopupMenu(v.getContext(), v);
                menu.inflate(R.menu.fans_chat_list_copy_menu);
                menu.show();
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final MenuItem item) {
                        if (item.getItemId() == R.id.copy) {
                            copyText(v.getContext(), textView.getText().toString());
                        }
                        return false;
                    }
                });
                // avoid the long click and click conflict
                v.setTag(R.id.long_click, true);
                return true;
            }
        });
    }

    /**
     * Only Spannable text can hold url spans; plain text is left alone. getSpans returns an array,
     * so removing spans inside the loop does not disturb the iteration.
     */
    private void linkText(final TextView view) {
        // replace every url span with MyURLSpan
        if (view.getText() instanceof Spannable) {
            int end = view.getText().length();
            Spannable spannuableString = (Spannable) view.getText();
            final URLSpan[] urlSpans = spannuableString.getSpans(0, end, URLSpan.class);
            for (final URLSpan span : urlSpans) {
                final MyURLSpan mySpan = new MyURLSpan(span.getURL());
                // The replacement covers the same range as the old span and keeps its url.
                spannuableString.setSpan(mySpan, spannuableString.getSpanStart(span),
                        spannuableString.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannuableString.removeSpan(span);
            }
        }
    }

    /**
     * Same menu as registerMenuForTextType, but it copies the content captured when the listener
     * is set, not the view's current text.
     */
    private void setCopyTextLongListener(final View view, final String content) {
        final View mView = view;
        mView.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public boolean onLongClick(final View v) {
                final PopupMenu menu = new PopupMenu(v.getContext(), v);
                menu.inflate(R.menu.fans_chat_list_copy_menu);
                menu.show();
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final MenuItem item) {
                        if (item.getItemId() == R.id.copy) {
                            copyText(v.getContext(), content);
                        }
                        return false;
                    }

                });
                // avoid the long click and click conflict
                v.setTag(R.id.long_click, true);
                return true;
            }
        });
    }

    /**
     * Puts plain text on the clipboard under a null label and toasts success. A null
     * ClipboardManager gives a failure toast instead. The toasts use the adapter's context, not
     * the given one.
     */
    private void copyText(final Context context, final String content) {
        final ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            // 将文本内容放到系统剪贴板里。
            cmb.setPrimaryClip(ClipData.newPlainText(null, content));
            Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "复制失败", Toast.LENGTH_SHORT).show();
        }
    }

}
