/*
 * Uploads a photo file for a user on a new thread. It hands the server's reply to the given
 * activity on the main thread.
 */
package upload;

import android.os.Handler;
import android.os.Looper;

import com.priritor.special.activity.LogisticsAuthActivity;
import com.zhongsou.priritor.net.UrlConfig;
import com.zhongsou.priritor.utils.LogUtil;

import net.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class AvatarUploader {
    public static void upload(final LogisticsAuthActivity activity, final String userId, final File photo) {
        // Tied to the main looper, so the activity is called on the UI thread whichever thread
        // started the upload.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty if reading or sending fails, so uploadSuccess receives an empty
                // string then, with no separate failure call.
                String url = "";
                try {
                    // The whole file is read into memory and posted raw, with the user id in the
                    // query string. The reply body becomes the result.
                    url = NetworkUtils.post(UrlConfig.HOST_WRESTLE + "upload?uid=" + userId,
                            Files.readAllBytes(photo.toPath()));
                } catch (IOException e) {
                    LogUtil.log("AvatarUploader", e.toString());
                }
                // Copied into a final local so the posted Runnable can capture it.
                final String answer = url;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.uploadSuccess(answer);
                    }
                });
            }
        }).start();
    }
}
