/*
 * Downloads an installer package on the IntentService worker thread and opens it in the system
 * installer. startUpdateService packs the caller's Bundle into an intent. onHandleIntent reads
 * "url", derives the file name, blocks on the streaming download, writes it through writeFile and
 * then calls install. Any exception from the download, the write or install is logged and the
 * target file removed.
 */
package bririvio.newlife.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import bririvio.newlife.net.NetworkManager;

import okhttp3.ResponseBody;

/**
 * 下载新版本安装包。Bundle 中的 "url" 是安装包地址，文件保存在应用的下载目录
 * （getExternalFilesDir(DIRECTORY_DOWNLOADS)），文件名取地址的最后一段。
 * 请求在服务自己的工作线程上执行，多次启动时依次下载。
 */
public class DownloadIntentService extends IntentService {

    private static final String TAG = "DownloadIntentService";

    public DownloadIntentService() {
        super(TAG);
    }

    public static void startUpdateService(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DownloadIntentService.class);
        // The bundle's entries are copied into the intent, so later changes to the bundle do not
        // reach the service.
        intent.putExtras(bundle);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Missing extras end the job quietly; only an empty url is logged.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String url = intent.getExtras().getString("url");
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "no url");
            return;
        }
        // An existing file of the same name is overwritten, because FileOutputStream truncates it.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getFileName(url));
        try {
            // @Streaming：响应体边读边写，不整个放进内存
            ResponseBody body = NetworkManager.getApiService().download(url).blockingFirst();
            writeFile(body, file);
            Log.i(TAG, "downloaded " + file.getAbsolutePath());
            install(file);
        } catch (Exception e) {
            // 下载失败时删掉写了一半的文件
            Log.e(TAG, "download failed: " + e);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /** 下载完整后交给系统的安装程序。 */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider" and has to match the provider the
        // app declares.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? "update.apk" : name;
    }

    private static void writeFile(ResponseBody body, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = body.byteStream();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
            body.close();
        }
    }
}
