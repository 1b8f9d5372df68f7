package com.garlatro.worknamecard.model.gson;

/**
 * Reply of qrcode/index; no field of it is read.
 */
public class PrintQrcodeModel extends InternetModel {
}
