/*
 * Gson response model holding a chat page: the is_read value as a raw int and the data array
 * parsed into ChatListData items.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatListModel extends InternetModel {


    @Expose
    @SerializedName("is_read")
    private int isRead;
    /**
     * Stays null when the response has no data key.
     */
    @Expose
    @SerializedName("data")
    private List<ChatListData> mChatListData;

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public List<ChatListData> getChatListData() {
        return mChatListData;
    }

    public void setChatListData(List<ChatListData> chatListData) {
        this.mChatListData = chatListData;
    }

}
