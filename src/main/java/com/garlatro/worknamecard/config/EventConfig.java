/*
 * A fixed set of event names; the constants carry no data beyond their names.
 */
package com.garlatro.worknamecard.config;

public enum EventConfig {
    OpenURLShare,
    OpenImageShare,
    ChangeTeam,
    OpenADURL,
    PasteADURL,
    OpenGalleryDesign,
    DesignSaveToGallery,
    AutoLoginError,
}
