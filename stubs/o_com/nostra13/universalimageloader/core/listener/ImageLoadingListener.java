// Stand-in for the image library's load listener (the library is not available): the stages of
// one picture load, told with the picture's address and its target view.
package o_com.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, String failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
