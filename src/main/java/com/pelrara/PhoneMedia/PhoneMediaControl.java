package com.pelrara.PhoneMedia;

public class PhoneMediaControl {

    /** Where a playlist was loaded from; its ordinal is handed to MediaController.setPlaylist. */
    public enum SonLoadFor {
        All
    }
}
