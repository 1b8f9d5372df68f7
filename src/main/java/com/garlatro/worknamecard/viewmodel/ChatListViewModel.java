/*
 * Drives a chat screen: it polls the server for new chat items every `period` seconds, marks the
 * conversation read, and sends text, QR code, image and link messages. Each send follows the same
 * path: build a placeholder ChatListData with progress "0%", append it to the adapter, call the
 * matching activity hook, then issue the FansApi request. The request's results go through
 * handleOnNext, handleOnError and handleOnComplete. Polling restarts are coordinated through
 * intervalVersion, which each getInternetData call stamps so that older interval streams end. Each
 * subscription's Disposable is handed to the activity through addDisposable, and the public
 * observable fields are exposed for data binding.
 */
package com.garlatro.worknamecard.viewmodel;

import android.annotation.SuppressLint;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.garlatro.utils.ActivityController;
import com.garlatro.utils.AppUtils;
import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.LogUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.utils.VibratorUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.chat.ChatListActivity;
import com.garlatro.worknamecard.adapter.ChatListAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.broadcast.FansBroadcast;
import com.garlatro.worknamecard.https.api.FansApi;
import com.garlatro.worknamecard.listener.ProgressListener;
import com.garlatro.worknamecard.model.gson.ChatListData;
import com.garlatro.worknamecard.model.gson.ChatListModel;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.model.gson.LinkData;
import com.garlatro.worknamecard.model.gson.WechatBaseData;
import com.garlatro.worknamecard.model.gson.WechatImageData;
import com.garlatro.worknamecard.model.gson.WechatNewsData;
import com.garlatro.worknamecard.model.gson.WechatTextData;
import com.garlatro.worknamecard.service.ScreenObserverService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ChatListViewModel {
    private static final String TAG = ChatListViewModel.class.getSimpleName();
    /**
     * Version stamp for polling. getInternetData writes the current time here and each interval
     * stream keeps its own copy, so only the most recently started stream passes takeWhile.
     */
    private final ObservableLong intervalVersion = new ObservableLong();
    private ChatListActivity mActivity;

    public ObservableBoolean isShowFunctionFragment = new ObservableBoolean(false);
    public ObservableBoolean selectEmojiconButton = new ObservableBoolean(false);
    /**
     * Starts at 200 dp converted to pixels and is only replaced by resetKeyBoardHeight when the
     * activity reports a nonzero height.
     */
    public ObservableInt keyboardHeight = new ObservableInt(DensityUtil.dip2px(200));
    public ObservableField<String> editContent = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableInt otherUnreadCount=new ObservableInt();
    private ChatListAdapter mAdapter;
    /**
     * Polling interval in seconds. It is also the initial delay when there is nothing unread and
     * the restart delay after a polling error.
     */
    private int period=5;

    /**
     * Starts polling and marks the conversation read as soon as the view model is built.
     */
    public ChatListViewModel(ChatListActivity activity,
                             int unreadIfo,
                             boolean isNew,
                             ChatListAdapter adapter
    ) {
Log.e(TAG,"ChatListViewModel: ");
        mActivity = activity;
        mAdapter = adapter;
        // Polls immediately when there are unread messages or the fan is new, otherwise waits one
        // period; e.g. unreadIfo=0 and isNew=false gives a 5 s delay.
        getInternetData(unreadIfo==0&&!isNew?period:0);
        markRead(unreadIfo,isNew);
    }

    //开启定时器
    @SuppressLint("CheckResult")
    public void getInternetData(long initialDelay){
        // Held in a one-element array so the anonymous consumer can change it. It is true only for
        // an immediate start, so the first non-empty batch fetched right away never vibrates.
        final boolean[] first = {initialDelay==0?true:false};
        // Stamping a new version makes any earlier interval stream fail its takeWhile check on its
        // next tick that passes the filter, so only one stream keeps polling.
        synchronized (intervalVersion) {
            intervalVersion.set(System.currentTimeMillis());
        }
        final long time = intervalVersion.get();

        Observable.interval(initialDelay,period, TimeUnit.SECONDS)
                .filter(new AppendOnlyLinkedArrayList.NonThrowingPredicate<Long>() {
                    @Override
                    public boolean test(Long aLong) {
                        return ActivityController.getLastActivity() == mActivity
                                && AppUtils.isRunningForeground()&& ScreenObserverService.isScreenOn();
                    }
                })
                .takeWhile(new AppendOnlyLinkedArrayList.NonThrowingPredicate<Long>() {
                    @Override
                    public boolean test(Long aLong) {
                        // Ends this stream once a newer call has replaced the version stamp.
                        return intervalVersion.get() == time;
                    }
                })
                .flatMap(new Function<Long, ObservableSource<ChatListModel>>() {
                    @Override
                    public ObservableSource<ChatListModel> apply(Long aLong) throws Exception {
                        // Each tick requests items after the adapter's current last message id for
                        // this chat.
                        return FansApi.updateChatList(mActivity.getId(), mAdapter.getLastMsgId());
                    }
                })
                .subscribe(new Consumer<ChatListModel>() {
                    @Override
                    public void accept(ChatListModel chatListModel) throws Exception {
                        // Only a status 1 response with at least one item changes the list.
                        if (chatListModel.getStatus() == 1) {
                            final List<ChatListData> data = chatListModel.getChatListData();
                            if (data.size() > 0) {
                                // Becomes true if any received item has getIsFans() equal to 1,
                                // and stays true for the rest of the loop.
                                boolean isNew=false;
                                for (ChatListData d : data) {
                                    if(isNew||d.getIsFans()==1){
                                        isNew=true;
                                    }
                                    // Every received item is tagged with this chat's id before it
                                    // is added.
                                    d.setFansId(mActivity.getId());}
                                mAdapter.addData(data);
                                // Vibrates only for later batches that contain such an item; the
                                // first batch just clears the flag without vibrating.
                                if(!first[0]){
                                    if(isNew)
                                    VibratorUtils.vibrate(mActivity, new long[]{0, 200, 100, 200}, -1);
                                }else{
                                    first[0]=false;
                                }
                                //将列表移到最底部
                                mActivity.scrollContentToBottom(data.size());
                            }
                        } else {
                            // A status other than 1 shows the server message and polling
                            // continues.
                            Toast.makeText(mActivity, chatListModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error ends this stream, so polling is restarted after one period
                        // with a fresh version stamp.
                        getInternetData(period);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Registers the polling subscription with the activity.
                        mActivity.addDisposable(disposable);
                    }
                });
    }

    /**
     * Runs the read request only when there is an unread count and the no-longer-new request only
     * for a new fan, substituting a plain InternetModel for a skipped one, and zips both results
     * into one Boolean. Success broadcasts the original unread count with the new flag cleared,
     * whatever the Boolean is; failure broadcasts zero unread with the original new flag.
     */
    @SuppressLint("CheckResult")
    private void markRead(int unreadCount,boolean isNewFans) {
        Observable.zip(unreadCount>0? FansApi.hadBeenRead(
                mActivity.getId()
        ):Observable.just(new InternetModel()),isNewFans? FansApi.noLongNew(mActivity.getId()):Observable.just(new InternetModel()), new BiFunction<InternetModel, InternetModel, Boolean>() {
            @Override
            public Boolean apply(InternetModel readStatus, InternetModel newStatus) throws Exception {
                LogUtils.e(TAG, "apply: combine");
                // True when either response reports status 1.
                return readStatus.getStatus() == 1 || newStatus.getStatus() == 1;
            }
        }).subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        FansBroadcast.sendFansUnreadAndIsNewStatusChangeBroadcast(mActivity,mActivity.getId(),unreadCount,false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        FansBroadcast.sendFansUnreadAndIsNewStatusChangeBroadcast(mActivity,mActivity.getId(),0,isNewFans);

                    }
                }, Functions.EMPTY_ACTION, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mActivity.addDisposable(disposable);
                    }
                }
        );
    }

    public void setOtherUnreadCount(int otherUnreadCount){
        this.otherUnreadCount.set(otherUnreadCount);
    }

    /**
     * Formats the unread_tips resource with the count when it is positive; zero or a negative
     * count falls back to a fixed label.
     */
    public String setUnreadTips(int count) {
         return count>0?String.format(mActivity.getString(R.string.unread_tips), count):"粉丝";
    }

    public void clickEmojiconEditText(View view) {
        mActivity.showKeyBoard();
    }

    /**
     * Refreshes keyboardHeight before the emoji board is shown.
     */
    public void clickEmojiconButton(View view) {
        resetKeyBoardHeight();
        mActivity.showEmojiconBoard();
    }

    /**
     * Copies the activity's recorded keyboard height when it is nonzero; otherwise the previous
     * value stays. Returns the resulting height.
     */
    private int resetKeyBoardHeight(){
        int height= ChatListActivity.getKeyboardHeight();
        if(height!=0){
            keyboardHeight.set(height);
        }
        return keyboardHeight.get();
    }

    public void clickMoreFunctionButton(View view) {
        resetKeyBoardHeight();
        mActivity.showMoreFunction();
    }

    public View.OnFocusChangeListener emojiconEditFoucesChange() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus opens the keyboard; losing focus does nothing.
                if (hasFocus) {
                    mActivity.showKeyBoard();
                }
            }
        };
    }

    public void goBack() {
        mActivity.finish();
    }

    @SuppressLint("CheckResult")
    public void sendMessage(View view) {
        final String text = editContent.get();
        // Whitespace-only text is refused with a toast and leaves the input untouched.
        if(!canSendMessage(text)){
            Toast.makeText(mActivity,ResUtils.getString(R.string.chat_send_message_forbid),Toast.LENGTH_SHORT).show();
            return;
        }
        // The input is cleared and the placeholder appended before the request, so the message
        // shows at once.
        editContent.set("");
        WechatTextData data = new WechatTextData();
        data.setText(text);
        data.setType(1);
        final ChatListData chatListData = getTempWechatData(data,1);
        mAdapter.addData(chatListData);

        mActivity.sendMessage();

        // getLastMsgId is read after the placeholder has been added to the adapter.
        FansApi.sendText(mActivity.getId(), mAdapter.getLastMsgId(), text)
                .subscribe(
                        new Consumer<ChatListModel>() {
                            @Override
                            public void accept(ChatListModel chatListModel) throws Exception {
                                handleOnNext(chatListModel,chatListData);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                               handleOnError(chatListData,throwable);
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                handleOnComplete(chatListData);
                            }
                        }, this::handleOnSubscribe
                );
    }

    /**
     * Removes only newlines and spaces before testing for emptiness; e.g. " \n " yields "" and is
     * refused, while text containing a tab is accepted.
     */
    public boolean canSendMessage(String text){
        return !text.replaceAll("[\n ]","").isEmpty();
    }

    /**
     * Builds the local placeholder item with isFans 2, the given message type and a starting
     * progress of "0%". sendQrcode, sendImage and sendNews build the same shape inline.
     */
    private ChatListData getTempWechatData(WechatBaseData data,int type){
        ChatListData chatListData = new ChatListData();
        chatListData.setIsFans(2);
        chatListData.setMsgType(type);
        chatListData.getProgressStr().set("0%");
        chatListData.setWechatBaseData(data);
        return chatListData;
    }

    /**
     * On status 1, a single returned item replaces the placeholder in place. Any other count is
     * appended, leaving the placeholder for handleOnComplete to remove. The list then scrolls by
     * the number of returned items.
     */
    private void handleOnNext(ChatListModel chatListModel,ChatListData chatListData) {
        Log.e(TAG, "commonOnNext: " );
        if (chatListModel.getStatus() == 1) {
            final List<ChatListData> list = chatListModel.getChatListData();

            for (ChatListData d : list) {
                // Returned items get this chat's id, as the polled items do.
                d.setFansId(mActivity.getId());
            }
            if(list.size()==1)
            {
                int index=mAdapter.getData().indexOf(chatListData);
                mAdapter.setData(index,list.get(0));
            }else{
                mAdapter.addData(list);
            }
            //将列表移到最底部
            mActivity.scrollContentToBottom(list.size());
        } else {
            Toast.makeText(mActivity, chatListModel.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleOnError(ChatListData chatListData,Throwable throwable) {
        // Drops the placeholder and appends a fixed failure text item at the end of the list, so
        // the error appears as the newest message.
        int index=mAdapter.getData().indexOf(chatListData);
        mAdapter.remove(index);
        mAdapter.addData(getErrorText());
        throwable.printStackTrace();
    }

    private void handleOnComplete(ChatListData chatListData) {
        // Clears the progress text, then removes the placeholder only if it is still in the
        // adapter. After a single-item reply, handleOnNext has already replaced it and indexOf
        // gives -1.
        chatListData.getProgressStr().set(null);
        int index=mAdapter.getData().indexOf(chatListData);
        if(index != -1){
            mAdapter.remove(index);
        }
    }

    private void handleOnSubscribe(Disposable disposable){
        mActivity.addDisposable( disposable);
    }
    /**
     * Builds a text item shaped like an outgoing message (isFans 2, type 1) with a fixed failure
     * text and no progress value.
     */
    private ChatListData getErrorText(){
        WechatTextData data=new WechatTextData();
        data.setText("发送失败");
        data.setType(1);

        ChatListData listData=new ChatListData();
        listData.setIsFans(2);
        listData.setMsgType(1);
        listData.setWechatBaseData(data);
        return listData;
    }

    @SuppressLint("CheckResult")
    public void sendQrcode() {

        WechatImageData data = new WechatImageData();
        // The QR code image is the profile's stored wechat image url. Without one, a toast is
        // shown and nothing is added or sent.
        String url = MyApplication.entity.getPersonal().getImgWechat();
        if (!TextUtils.isEmpty(url)) {
            data.setUrl(url);
        }else{
            Toast.makeText(mActivity, ResUtils.getString(R.string.never_update_qrcode),Toast.LENGTH_SHORT).show();
            return;
        }
        data.setType(2);
        final ChatListData chatListData=new ChatListData();
        chatListData.setIsFans(2);
        chatListData.setMsgType(2);
        chatListData.getProgressStr().set("0%");
        chatListData.setWechatBaseData(data);
        mAdapter.addData(chatListData);

        mActivity.sendQrcode();
        // Only the chat id and last message id are sent; the url is used only for the local
        // placeholder.
        FansApi.sendQrcode(mActivity.getId(), mAdapter.getLastMsgId())
                .subscribe(new Consumer<ChatListModel>() {
                    @Override
                    public void accept(ChatListModel chatListModel) throws Exception {
                        handleOnNext(chatListModel,chatListData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleOnError(chatListData,throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        handleOnComplete(chatListData);
                    }
                }, this::handleOnSubscribe);
    }

    @SuppressLint("CheckResult")
    public void sendImage(String url) {
        // The same path serves as the placeholder's url and as the file to upload.
        File file = new File(url);
        WechatImageData data = new WechatImageData();
        data.setUrl(url);
        data.setType(2);
        final ChatListData chatListData=new ChatListData();
        chatListData.setIsFans(2);
        chatListData.setMsgType(2);
        chatListData.setWechatBaseData(data);
        chatListData.getProgressStr().set("0%");
        mAdapter.addData(chatListData);


        mActivity.sendImage();
        FansApi.sendImage(mActivity.getId(), mAdapter.getLastMsgId(),
                file, new ProgressListener() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Upload progress in whole percent, set to 100 once done. For example, 512
                        // of 2048 bytes gives 100*512/2048 = 25 and shows "25%". Multiplying
                        // before dividing keeps integer division from rounding partial progress
                        // down to zero.
                        long percent = 100;
                        if (!done) {
                            percent = 100 * bytesRead / contentLength;
                        }
                        chatListData.getProgressStr().set(String.format(Locale.getDefault(), "%d%%",percent));
                    }
                })
                .subscribe(
                        new Consumer<ChatListModel>() {
                            @Override
                            public void accept(ChatListModel chatListModel) throws Exception {
                                handleOnNext(chatListModel,chatListData);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleOnError(chatListData,throwable);
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                handleOnComplete(chatListData);
                            }
                        }, this::handleOnSubscribe);
    }

    @SuppressLint("CheckResult")
    public void sendNews(LinkData linkData) {
        // Copies the link's url, host, icon, name and description into a type 5 news item for the
        // placeholder; only the url goes to the server.
        WechatNewsData data = new WechatNewsData();
        data.setUrl(linkData.getUrl());
        data.setType(5);
        data.setHost(linkData.getHost());
        data.setImg(linkData.getIcon());
        data.setName(linkData.getName());
        data.setDescription(linkData.getDescription());

        final ChatListData chatListData=new ChatListData();
        chatListData.setIsFans(2);
        chatListData.setMsgType(5);
        chatListData.setWechatBaseData(data);
        chatListData.getProgressStr().set("0%");
        mAdapter.addData(chatListData);

        mActivity.sendNews();
        FansApi.sendNews(mActivity.getId(), mAdapter.getLastMsgId(), linkData.getUrl())
                .subscribe(
                        new Consumer<ChatListModel>() {
                            @Override
                            public void accept(ChatListModel chatListModel) throws Exception {
                                handleOnNext(chatListModel,chatListData);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleOnError(chatListData,throwable);
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                handleOnComplete(chatListData);
                            }
                        }, this::handleOnSubscribe
                );
    }

}
