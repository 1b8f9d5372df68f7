/*
 * Opens the SQLite file named by the caller with ".db" appended and creates the talk message table
 * when the file is first created; upgrades change nothing.
 */
package com.garlatro.worknamecard.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
	public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name+".db" , factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//聊天信息
		db.execSQL(TalkMessageDao.CREATE_TABLE_TALK_MESSAGE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
