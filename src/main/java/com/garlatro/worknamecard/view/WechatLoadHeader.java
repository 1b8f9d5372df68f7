/*
 * Declares an empty class with no fields or methods.
 */
package com.garlatro.worknamecard.view;

public class WechatLoadHeader  {
}
