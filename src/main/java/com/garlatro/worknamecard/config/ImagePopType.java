/*
 * A fixed set of image-choice modes; the constants carry no data beyond their names.
 */
package com.garlatro.worknamecard.config;

public enum ImagePopType {
    DEFAULT, BG_MATERIAL, BG_PHOTO, BG_PICTURE, BG_CROP, QR_CODE_PICTURE, QR_CODE_CROP, AVATAR_PHOTO, AVATAR_PICTURE, AVATAR_CROP, BG, AVATAR, PICTURE
}
