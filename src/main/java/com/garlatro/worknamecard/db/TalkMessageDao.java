/*
 * Stores chat messages in a single SQLite table and reads them back as ChatListData. One lazily
 * created instance holds a writable database opened through DatabaseOpenHelper. Inserts combine
 * message fields with company, branch and personal ids taken from MyApplication.entity, using 0
 * when it is absent. Every read goes through handlerCursor, which copies only the columns the
 * cursor has and, when both type and data were read, decodes the Base64 data as JSON into the
 * WechatBaseData class mapped to that type. The read methods differ on empty results: some return
 * null, others an empty list.
 */
package com.garlatro.worknamecard.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.model.gson.ChatListData;
import com.garlatro.worknamecard.model.gson.WechatBaseData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 聊天信息
 * */
public class TalkMessageDao {
	private static final String TAG = "TalkMessageDao";

	public static final  String TABLE_TALK_MESSAGE = "talk_message";
	/**
	 * msg_id is an integer primary key, so it doubles as the row id. Inserting an existing msg_id
	 * is a conflict that the chosen algorithm resolves.
	 */
	public static final String CREATE_TABLE_TALK_MESSAGE = "create table " + TABLE_TALK_MESSAGE + " (" +  Column.MSG_ID.name + " integer primary key , "+
			Column.USER_ID.name  + " integer , " +
			Column.BRANCH_ID.name  + " integer , " +
			Column.PERSONAL_ID.name  + " integer , "+
			Column.FANS_ID.name  + " integer , "+
			Column.IS_FANS.name  + " integer , "+
			Column.MSG_TYPE.name  + " integer, "+
			Column.DATA.name  + " text, "+
			Column.ADD_DATE.name  + " integer)";

	/**
	 * Every piece of SQL here is built from these names. Because onUpgrade does nothing and the
	 * version is 1, renaming one would no longer match the table in a file that already exists.
	 */
	public enum Column{
		MSG_ID("msg_id"),
		USER_ID("user_id"),
		BRANCH_ID("branch_id"),
		PERSONAL_ID("personal_id"),
		FANS_ID("fans_id"),
		IS_FANS("is_fans"),
		MSG_TYPE("msg_type"),
		DATA("data"),
		ADD_DATE("add_date");

		public String name;
		Column(String name){
			this.name = name;
		}
	}


	/**
	 * Shared by the whole process; innerDB stays open for as long as the instance is in use.
	 */
	private static TalkMessageDao instance;
	private SQLiteDatabase innerDB;

	private TalkMessageDao(SQLiteDatabase innerDB) {
		this.innerDB = innerDB;
	}

	/**
	 * The context is only used on the first call, and later calls ignore it. The file is
	 * "talk_message.db" because the helper appends ".db".
	 */
	public static TalkMessageDao getInstance(Context context) {
		if (instance == null) {
			synchronized (TalkMessageDao.class) {
				if (instance == null) {
					DatabaseOpenHelper mHelper =
							new DatabaseOpenHelper(context, TABLE_TALK_MESSAGE, null, 1);
					// May create the file and run onCreate at this point, on the calling thread.
					SQLiteDatabase db = mHelper.getWritableDatabase();
					instance = new TalkMessageDao(db);
				}
			}
		}
		return instance;
	}


	/**
	 * 批量插入消息，已存在的消息被忽略。
	 * @return 插入成功的行id
	 */
	public List<Long> insertAll(Collection<? extends ChatListData> collection) throws SQLException {
		// Uses CONFLICT_IGNORE and drops the -1 results. For example, three messages, one of which
		// has an msg_id already stored, give a list of two ids, and each id equals its msg_id.
		List<Long> idsList = new ArrayList<Long>();
		for (ChatListData message : collection) {
			long id = insert(message, SQLiteDatabase.CONFLICT_IGNORE);
			if (id != -1) {
				idsList.add(id);
			}
		}
		return idsList;
	}

	/**
	 * 插入一对一消息。
	 */
	public long insert(ChatListData chatListData, int conflictAlgorithm) {
		ContentValues values = new ContentValues();
		values.put(Column.MSG_ID.name, chatListData.getMsgId());
		// When entity is null, all three owner columns are stored as 0.
		values.put(Column.USER_ID.name, MyApplication.entity != null ? MyApplication.entity.getCompany().getId() : 0);
		values.put(Column.BRANCH_ID.name, MyApplication.entity != null ? Integer.valueOf(MyApplication.entity.getPersonal().getBranchId()) : 0);
		values.put(Column.PERSONAL_ID.name, MyApplication.entity != null ? Integer.valueOf(MyApplication.entity.getPersonal().getId()) : 0);
		values.put(Column.FANS_ID.name, chatListData.getFansId());
		values.put(Column.IS_FANS.name, chatListData.getIsFans());
		values.put(Column.MSG_TYPE.name, chatListData.getMsgType());
		values.put(Column.DATA.name, chatListData.getData());
		values.put(Column.ADD_DATE.name, chatListData.getAddDate());
		// Returns the new row id, or -1 when the conflict algorithm ignored the row.
		return innerDB.insertWithOnConflict(TABLE_TALK_MESSAGE, null,
				values, conflictAlgorithm);
	}

	public ChatListData find(String selection, String[] selectionArgs) {
		// Limit "1" fetches at most one row; findLimit returns null rather than an empty list, so
		// both checks are needed.
		List<ChatListData> chatListDataList = findLimit(selection, selectionArgs, null, "1");
		if (chatListDataList == null || chatListDataList.size() == 0) {
			return null;
		}
		return chatListDataList.get(0);
	}

	public List<ChatListData> findLimit(String selection, String[] selectionArgs, @Nullable String groupBy, String limit) {
		// Returns null instead of an empty list when nothing matches, so callers must check for
		// null.
		Cursor cursor = innerDB.query(TABLE_TALK_MESSAGE, null, selection, selectionArgs, null, null, null, limit);
		List<ChatListData> chatListDataList= handlerCursor(cursor);
		if(chatListDataList.size() == 0){
			return null;
		}
		return chatListDataList;
	}

	/**
	 * Reads each column only when the cursor has it, since getColumnIndex gives -1 for a missing
	 * column. Narrow projections, such as the one in getEachFansLastMessage, therefore leave the
	 * missing fields at ChatListData's defaults.
	 */
	private List<ChatListData> handlerCursor(Cursor cursor){
		List<ChatListData> chatListDataList = new ArrayList<>();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ChatListData chatListData = new ChatListData();
				int columnCount = cursor.getColumnCount();

				int msgIdIndex = cursor.getColumnIndex(Column.MSG_ID.name);
				if (msgIdIndex >= 0 && msgIdIndex < columnCount) {
					chatListData.setMsgId(cursor.getInt(msgIdIndex));
				}

				int isFansIndex = cursor.getColumnIndex(Column.IS_FANS.name);
				if (isFansIndex >= 0 && isFansIndex < columnCount) {
					chatListData.setIsFans(cursor.getInt(isFansIndex));
				}

				int msgTypeIndex = cursor.getColumnIndex(Column.MSG_TYPE.name);
				// -100 marks that no msg_type column was read; in that case the data is kept as
				// the raw string and not decoded.
				int msgType = -100;
				if (msgTypeIndex >= 0 && msgTypeIndex < columnCount) {
					msgType = cursor.getInt(msgTypeIndex);
					chatListData.setMsgType(msgType);
				}

				int dataIndex = cursor.getColumnIndex(Column.DATA.name);
				if (dataIndex >= 0 && dataIndex < columnCount) {
					chatListData.setData(cursor.getString(dataIndex));
				}


				int addDateIndex = cursor.getColumnIndex(Column.ADD_DATE.name);
				if (addDateIndex >= 0 && addDateIndex < columnCount) {
					chatListData.setAddDate(cursor.getLong(addDateIndex));
				}

				int fansIdIndex = cursor.getColumnIndex(Column.FANS_ID.name);
				if (fansIdIndex >= 0 && fansIdIndex < columnCount) {
					chatListData.setFansId(cursor.getInt(fansIdIndex));
				}

				// 反序列化聊天数据
				if (msgType != -100 && chatListData.getData() != null) {
					// Only fields marked @Expose are filled. The stored text is Base64 of JSON,
					// decoded with the platform's default charset, and a msg type with no entry in
					// TYPE_MAP leaves wechatBaseData unset.
					Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
							.create();
					byte[] bytes = Base64.decode(chatListData.getData(), Base64.DEFAULT);
					Class baseDataType = WechatBaseData.TYPE_MAP.get(chatListData.getMsgType());
					if (baseDataType != null) {
						WechatBaseData baseData = (WechatBaseData) gson.fromJson(
								new String(bytes),
								baseDataType);
						chatListData.setWechatBaseData(baseData);
					}
				}
				chatListDataList.add(chatListData);
			} while (cursor.moveToNext());
		}
		// Closes the cursor once the rows are copied, so callers never receive or have to close
		// it.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return chatListDataList;
	}

	public List<ChatListData> findAll(String selection, String[] selectionArgs, @Nullable String orderBy) {
		// Has no limit; like findLimit, it returns null when no rows match.
		Cursor cursor = innerDB.query(TABLE_TALK_MESSAGE, null, selection, selectionArgs, null, null, orderBy);
		List<ChatListData> chatListDataList= handlerCursor(cursor);
		if(chatListDataList.size() == 0){
			return null;
		}
		return chatListDataList;
	}

	/**
	 * @param orderBy 按什么顺序排列 Column.MSG_ID.name
	 * @param page 当前页
	 * @param personsWithPage 当前页条数
	 * @return 当前页message
	 * */
	public List<ChatListData> findLastLimit(String selection, String[] selectionArgs, @Nullable String orderBy, int page, int personsWithPage) {
		// The limit string is "offset,count". For example, page 3 with 20 per page gives "40,20",
		// which is rows 41 to 60; page 0 or 1 both give offset 0.
		try {
			// Reads at most personsWithPage rows of the given page in the orderBy order.
			Cursor cursor = innerDB.query(TABLE_TALK_MESSAGE, null, selection, selectionArgs, null, null, orderBy,
					Math.max(page - 1, 0) * personsWithPage + "," + personsWithPage);
			List<ChatListData> chatListDataList = handlerCursor(cursor);
			if(chatListDataList.size() == 0){
				// An empty page takes the same path as a failure and ends in an empty list, so
				// this method never returns null.
				throw new Exception("select的结果没有数据");
			}
			// Flips the page, so with orderBy "msg_id desc" the newest page comes back oldest
			// first.
			Collections.reverse(chatListDataList);
			return chatListDataList;
		}catch (Exception e){
			e.printStackTrace();
			// Any exception, including a bad selection or orderBy, is printed and turned into an
			// empty list.
			return new ArrayList<>();
		}
	}


	public List<ChatListData> getEachFansLastMessage(@NonNull int[] fansIds, @Nullable String orderBy) {
		// Returns early so the loop below never builds "in ()" or writes to index -1.
		if(fansIds.length == 0){
			return new ArrayList<>();
		}

		String[] selectionArgs = new String[fansIds.length];
		StringBuilder stringBuilder = new StringBuilder();
		// For example, fansIds {5, 9} gives " ? , ? " and the args {"5", "9"}, so the selection
		// becomes "fans_id in ( ? , ? )".
		for(int i = 0;  i < fansIds.length - 1; i++){
			stringBuilder.append(" ? ").append(" , ");
			selectionArgs[i] = String.valueOf(fansIds[i]);
		}
		stringBuilder.append(" ? ");
		selectionArgs[fansIds.length - 1] = String.valueOf(fansIds[fansIds.length - 1]);

		// Grouping by fans_id gives one row per fan. With max(), SQLite takes the other columns
		// from the row that holds the largest msg_id. is_fans is not selected, so it stays at its
		// default, and no match yields an empty list.
		Cursor cursor = innerDB.query(TABLE_TALK_MESSAGE, new String[]{
				"max(" + Column.MSG_ID.name + ") as " + Column.MSG_ID.name,
				Column.FANS_ID.name,
				Column.MSG_TYPE.name,
				Column.DATA.name,
				Column.ADD_DATE.name
		}, String.format("%s in (" + stringBuilder.toString() + ")", Column.FANS_ID.name),
				selectionArgs, Column.FANS_ID.name, null, orderBy);
		return handlerCursor(cursor);
	}

}
