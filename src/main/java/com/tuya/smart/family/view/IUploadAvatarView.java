package com.tuya.smart.family.view;

/** A page that takes a new picture for a member. */
public interface IUploadAvatarView {

    void avatarFileName(String fileName, String filePath);
}
