/*
 * Holds the app's custom permission names as string constants, each built on the app's package
 * prefix and grouped in a nested permission class.
 */
package com.garlatro.worknamecard;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.garlatro.worknamecard.permission.C2D_MESSAGE";
    public static final String MESSAGE="com.garlatro.worknamecard.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE="com.garlatro.worknamecard.permission.MIPUSH_RECEIVE";
  }
}
