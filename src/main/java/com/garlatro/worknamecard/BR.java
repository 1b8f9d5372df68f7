/*
 * Declares one int constant per name, numbered consecutively from 0 with _all first. The names run
 * in character-code order, so the capitalized names hold 1 to 23 and the lowercase ones hold 24 to
 * 78. Each value is a static final int, so the compiler copies it into every class that reads it,
 * and a renumbering reaches only code that is recompiled.
 */
package com.garlatro.worknamecard;

public class BR {
  /**
   * Zero belongs to _all and the named entries start at 1, so no name shares its value with it.
   */
  public static final int _all = 0;

  /**
   * Uppercase letters sort before lowercase ones, which is why Customer through WhoSawModel take
   * the first run of numbers.
   */
  public static final int Customer = 1;

  public static final int CustomerListData = 2;

  public static final int CustomerNoteData = 3;

  public static final int CustomerTrackDetailData = 4;

  public static final int CustomerTrackDetailModel = 5;

  public static final int FormData = 6;

  public static final int FormModel = 7;

  public static final int FormPushCount = 8;

  public static final int FriendTrackModel = 9;

  public static final int HasRead = 10;

  public static final int QRCodeModel = 11;

  public static final int RankDetailData = 12;

  public static final int RankGroupData = 13;

  public static final int StatusGroup = 14;

  public static final int Total = 15;

  public static final int TrackPushCount = 16;

  public static final int Tracks = 17;

  public static final int ViewModel = 18;

  public static final int WechatAudioData = 19;

  public static final int WechatImageData = 20;

  public static final int WhoSawDetailData = 21;

  public static final int WhoSawDetailModel = 22;

  public static final int WhoSawModel = 23;

  /**
   * Lowercase names start here at 24, right after WhoSawModel at 23. Inserting a new name anywhere
   * in this order shifts every later number by one.
   */
  public static final int activeNum = 24;

  public static final int adData = 25;

  public static final int avatar = 26;

  public static final int avgDuration = 27;

  public static final int avgPage = 28;

  public static final int centerX = 29;

  public static final int centerY = 30;

  public static final int chartData = 31;

  public static final int color = 32;

  public static final int company = 33;

  public static final int contentType = 34;

  public static final int customerId = 35;

  public static final int data = 36;

  public static final int dataSource = 37;

  public static final int exitRatio = 38;

  public static final int finished = 39;

  public static final int gender = 40;

  public static final int genderDrawable = 41;

  public static final int hasPortrait = 42;

  public static final int hint = 43;

  public static final int invalid = 44;

  public static final int isShowMoreMsg = 45;

  public static final int itemSelectedListener = 46;

  public static final int leftMargin = 47;

  public static final int name = 48;

  public static final int newMsg = 49;

  public static final int num = 50;

  public static final int onEditorAction = 51;

  public static final int ownerType = 52;

  public static final int personal = 53;

  public static final int posterData = 54;

  public static final int qrcode = 55;

  public static final int queryTextChange = 56;

  public static final int queryTextSubmit = 57;

  public static final int role = 58;

  public static final int row = 59;

  public static final int showPoint = 60;

  public static final int size = 61;

  public static final int spinnerAdapter = 62;

  public static final int status = 63;

  public static final int statusColor = 64;

  public static final int statusText = 65;

  public static final int text = 66;

  public static final int textSize = 67;

  public static final int title = 68;

  public static final int topMargin = 69;

  public static final int type = 70;

  public static final int unfinished = 71;

  public static final int userAvatar = 72;

  public static final int userName = 73;

  public static final int userStatus = 74;

  public static final int wechatLocationData = 75;

  public static final int wechatNewsData = 76;

  public static final int wechatOpenid = 77;

  /**
   * This is the last and highest value, 78, so the table spans 79 ids counting _all.
   */
  public static final int wechatTextData = 78;
}
