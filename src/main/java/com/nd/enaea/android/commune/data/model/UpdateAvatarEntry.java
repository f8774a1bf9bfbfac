/*
 * Jackson binds the outer "map" object to the inner UpdateAvatar, which holds the single address
 * field.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Payload of uploadAccountPhoto: Data.map.photoPath, the stored avatar's address.
 */
public class UpdateAvatarEntry implements Serializable {

    @JsonProperty("map")
    private UpdateAvatar updateAvatar;

    /**
     * Null when the response has no "map"; check it before calling getPhotoPath.
     */
    public UpdateAvatar getUpdateAvatar() {
        return updateAvatar;
    }

    public static class UpdateAvatar implements Serializable {

        @JsonProperty("photoPath")
        private String photoPath;

        public String getPhotoPath() {
            return photoPath;
        }
    }
}
