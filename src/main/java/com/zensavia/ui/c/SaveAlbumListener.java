/*
 * Called only after saveBitmapToAlbum has written the image; a failure gives no call.
 */
package com.zensavia.ui.c;

// 保存相册回调
public interface SaveAlbumListener {

    void onSuccess();
}
