/*
 * Gson fills id from the note/add reply alongside the status, code and msg inherited from
 * InternetModel.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * Reply of note/add: the id of the saved note.
 */
public class CustomerAddNoteModel extends InternetModel {
    @Expose
    private int id;

    public int getId() {
        return id;
    }
}
