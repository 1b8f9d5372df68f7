/*
 * Parcelable holder for one emoji's character string, name and drawable resource id, created empty
 * and filled through setters.
 */
package com.garlatro.emojicon.emoji;

import android.os.Parcel;
import android.os.Parcelable;

public class Emoji implements Parcelable {
  private String charString;
  private String name;
  private int drawableId;

  /**
   * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
   * the other corrupts every field after the change.
   */
  protected Emoji(Parcel in) {
    charString = in.readString();
    name = in.readString();
    drawableId = in.readInt();
  }

  public Emoji() {
  }

  public String getCharString() {
    return charString;
  }

  public void setCharString(String charString) {
    this.charString = charString;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getDrawableId() {
    return drawableId;
  }

  public void setDrawableId(int drawableId) {
    this.drawableId = drawableId;
  }

  /**
   * Zero means the parcel carries no file descriptors.
   */
  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(charString);
    parcel.writeString(name);
    parcel.writeInt(drawableId);
  }

  /**
   * Factory the Parcel framework uses to rebuild single Emoji objects and arrays of them.
   */
  public static final Creator<Emoji> CREATOR = new Creator<Emoji>() {
    @Override public Emoji createFromParcel(Parcel in) {
      return new Emoji(in);
    }

    @Override public Emoji[] newArray(int size) {
      return new Emoji[size];
    }
  };
}
