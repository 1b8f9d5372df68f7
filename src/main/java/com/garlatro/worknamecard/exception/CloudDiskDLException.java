/*
 * Checked exception whose message the download screen shows to the user in a toast.
 */
package com.garlatro.worknamecard.exception;

public class CloudDiskDLException extends Exception {

    public CloudDiskDLException(String message) {
        super(message);
    }
}
