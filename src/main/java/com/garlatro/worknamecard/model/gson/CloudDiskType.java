/*
 * Single-method contract for objects that report a data type as a string.
 */
package com.garlatro.worknamecard.model.gson;

public interface CloudDiskType {
    String getDataType();
}
