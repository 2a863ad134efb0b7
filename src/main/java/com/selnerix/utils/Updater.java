/*
 * Downloads an update APK on a background thread into a download folder under
 * Tools.getStorageRoot(), then either opens the system installer or writes a target version into a
 * companion info file for a later install. downloadAndInstallAPK runs the flow: it clears old
 * files, retries the HTTP GET with growing waits, and hands the finished file to updateFromFile
 * and installAPK. The static running and abort flags are shared between that worker thread and
 * callers such as installUpdate. Progress and log lines go out as UIUpdate posts. On failure the
 * helpers report through Tools.handleException and return an empty string, -1 or false.
 */
package com.selnerix.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.BuildConfig;
import com.selnerix.statusandroid.Logging;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.threading.UIUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class Updater
{
    /**
     * True from the start of the download thread until its finally block; installUpdate checks it
     * so that an APK still being written is never passed to the installer.
     */
    public static boolean running;
    /**
     * Polled by the download thread before each connection, between read chunks and once a second
     * during retry waits; when true the thread returns without posting a cancel message, and the
     * finally block resets it.
     */
    public static boolean abort;

    public static String getCurStrVersion() {
        try {
            return MainActivity.mainActivity.getPackageManager().getPackageInfo(MainActivity.mainActivity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Tools.handleException(e);
        }
        return "";
    }

    /**
     * Returns -1 when the package lookup throws, so callers can tell a failed lookup from a real
     * versionCode.
     */
    public static int getCurIntVersion() {
        try {
            return MainActivity.mainActivity.getPackageManager().getPackageInfo(MainActivity.mainActivity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Tools.handleException(e);
        }
        return -1;
    }

    public static void installAPK(String sDummyedPath) {

        if(Build.VERSION.SDK_INT>=24){
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            File apkFile = new File(sDummyedPath);

            // The authority must match a FileProvider configured for the app, and the file must
            // lie under a path it exposes, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(MainActivity.mainActivity, "com.selnerix.statusandroid.fileprovider", apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            MainActivity.mainActivity.startActivity(intent);
        }
        else {
            // Older releases accept a plain file URI, so no permission grant is added here.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            File apkFile = new File(sDummyedPath);
            Uri uri = Uri.fromFile(apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            MainActivity.mainActivity.startActivity(intent);
        }
    }

    /**
     * Called before every download and when a download is superseded, so an info file never
     * outlives the APK it describes.
     */
    public static void deleteBothFiles(){
        try {
            File f = new File(getInfoFilename());
            if(f.exists())
                f.delete();

            f = new File(getApkFilename());
            if(f.exists())
                f.delete();
        } catch (Exception ex) {
            Tools.handleException(ex);
        }
    }

    public static String getInfoFilename()
    {
        try {
            return Tools.getStorageRoot() + "/download/app.info";
        } catch (Exception ex) {
            Tools.handleException(ex);
        }
        return "";
    }
    public static String getApkFilename()
    {
        try {
            return Tools.getStorageRoot() + "/download/app.apk";
        } catch (Exception ex) {
            Tools.handleException(ex);
        }
        return "";
    }
    public static boolean apkFileExists()
    {
        try {
            File f = new File(getApkFilename());
            return f.exists();
        } catch (Exception ex) {
            Tools.handleException(ex);
        }
        return false;
    }
    /**
     * Returns the whole info file decoded with the platform default charset, which is the target
     * version written by the download thread; returns "" when the file is missing, unreadable or
     * an exception occurs.
     */
    public static String getVersionFromInfo()
    {
        try {
            File f = new File(getInfoFilename());
            if(!f.exists())
                return "";

            byte[] data = Tools.getBytesFromFile(f);
            if(data==null)
                return "";

            return new String(data);
        } catch (Exception ex) {
            Tools.handleException(ex);
        }
        return "";
    }

    /**
     * Returns at once; all work runs on the started thread, and every exit path ends in the
     * finally block below.
     */
    public void downloadAndInstallAPK(final String apkurl, final String targetversion) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                UIUpdate uiUpd;
                try {
                    running = true;
                    abort = false;

                    uiUpd = new UIUpdate();
                    uiUpd.logString = "startUpdateDownload=" + apkurl + "; target=" + targetversion;
                    uiUpd.logPrior = Logging.LogPrior.ALLWAYS;
                    uiUpd.post();

                    // Clearing first means a run that fails later leaves neither an old APK nor a
                    // mismatched info file behind.
                    deleteBothFiles();

                    if(apkurl.length()<=0) {
                        uiUpd = new UIUpdate();
                        uiUpd.logString = "updated canceled, no apkurl";
                        uiUpd.logPrior = Logging.LogPrior.ALLWAYS;
                        uiUpd.post();
                        return;
                    }
                    // Low space only produces a warning; the download still proceeds.
                    if (Tools.getFreeMb() < 30) {
                        //we don't have 30mb space left
                        uiUpd = new UIUpdate();
                        uiUpd.logString = uiUpd.toastmsg = "WARNING: LOW SPACE: " + Tools.getFreeMb() + "mb";
                        uiUpd.logPrior = Logging.LogPrior.ALLWAYS;
                        uiUpd.post();
                    }

                    int failcnt = 0;
                    // The wait doubles after each failed attempt: 60 s, 120 s, 240 s, up to 1920 s
                    // before the sixth retry, shown in the toast as 1, 2, 4, 8, 16 and 32 mins.
                    int timeoutmillis = 6000 * 10; //1min
                    boolean downloaded = false;
                    // At most seven attempts; the seventh failure skips the wait, ends the loop
                    // with downloaded still false, and the thread returns.
                    while (failcnt < 7) {
                        IOException se = null;
                        try {//Open a connection to that URL.
                            if(abort)
                                return; //better cancel downloading in silence
                            URL url = new URL(apkurl);
                            // Only a read timeout is set, so connecting uses the platform default
                            // connect timeout.
                            HttpURLConnection httpFileUrlConnection = (HttpURLConnection) url.openConnection();
                            httpFileUrlConnection.setRequestMethod("GET");
                            httpFileUrlConnection.setReadTimeout(6000 * 10);
                            httpFileUrlConnection.connect();

                            int totalsize = httpFileUrlConnection.getContentLength();
                            int totaldownloaded = 0;

                            Tools.MyDate nextReport = new Tools.MyDate(0L);
                            String outputFile = Tools.getStorageRoot() + "/download/";
                            File myNewFolder = new File(outputFile);
                            myNewFolder.mkdirs();
                            File outputFile2 = new File(myNewFolder, "app.apk");
                            // Each attempt reopens app.apk from scratch, overwriting bytes left by
                            // an earlier failed attempt.
                            FileOutputStream fileOutput = new FileOutputStream(outputFile2);
                            InputStream inputStream = httpFileUrlConnection.getInputStream();
                            byte[] buffer = new byte[1024];
                            int bufferLength;

                            while (true) {
                                bufferLength = inputStream.read(buffer);
                                // A non-null updateUrl on MainActivity.da ends reading early; the
                                // partial file still counts as downloaded and is then removed by
                                // the check after the loop.
                                if (bufferLength == -1 || MainActivity.da.updateUrl != null)
                                    break;
                                if(abort)
                                    return;
                                try {
                                    // nextReport throttles progress toasts to about one per
                                    // second; a failure here is reported but does not stop the
                                    // download.
                                    if (nextReport.addSeconds(1).beforeNow()) {
                                        nextReport = Tools.MyDate.now();
                                        uiUpd = new UIUpdate();
                                        // The percentage counts bytes written before this chunk:
                                        // 512000 of 2048000 gives 100.0f * 512000 / 2048000 = 25%.
                                        uiUpd.toastmsg = MainActivity.mainActivity.getString(R.string.updatereceived) + " " + MainActivity.mainActivity.getString(R.string.pleasewait) + " " + (int) (100.0f * totaldownloaded / totalsize) + "%";
                                        uiUpd.post();
                                    }
                                } catch (Exception ex) {
                                    Tools.handleException(ex);
                                }
                                fileOutput.write(buffer, 0, bufferLength);
                                totaldownloaded += bufferLength;
                            }
                            fileOutput.close();
                            inputStream.close();
                            downloaded = true;
                            break;
                        } catch (SocketException | SocketTimeoutException | UnknownHostException e) {
                            se = e;
                        } catch (Exception e) {
                            Tools.handleException(e);
                            return;
                        }
                        // only the first attempts wait before retrying
                        if(failcnt < 6){
                            uiUpd = new UIUpdate();
                            // Integer division turns the wait into whole minutes, e.g. 120000 /
                            // 60000 = 2.
                            uiUpd.toastmsg = "Error while downloading file... try again in.." + timeoutmillis / (1000 * 60) + " mins";
                            uiUpd.logString = uiUpd.toastmsg;
                            uiUpd.logPrior = Logging.LogPrior.ALLWAYS;
                            uiUpd.post();

                            int workTime = timeoutmillis / 1000;
                            for (int i = 0; i < workTime; i++) {
                                Thread.sleep(1000);
                                if(abort)
                                    return;
                            }
                            timeoutmillis *= 2;
                        }
                        // Reached after every network failure, including the seventh, so each one
                        // is reported once.
                        Tools.handleException(se);
                        failcnt++;
                    }
                    if (!downloaded)
                        return;

                    uiUpd = new UIUpdate();
                    uiUpd.toastmsg = MainActivity.mainActivity.getString(R.string.updatereceived);
                    uiUpd.post();

                    uiUpd = new UIUpdate();
                    uiUpd.logString = "downloadfinish=" + apkurl + "; target=" + targetversion;
                    uiUpd.logPrior = Logging.LogPrior.ALLWAYS;
                    uiUpd.post();

                    if (MainActivity.da.updateUrl != null) {
                        // a newer update came during the download: this one is dropped
                        deleteBothFiles();
                        return;
                    }

                    // A non-empty target version means download only; getVersionFromInfo later
                    // returns it, while an empty one installs at once.
                    if (targetversion.length() > 0) {
                        //just download, dont install
                        //store the target version in the info file
                        File infoFile = new File(Updater.getInfoFilename());
                        new FileOutputStream(infoFile).write(targetversion.getBytes());
                        return;
                    }
                    //do also the installation...
                    updateFromFile(getApkFilename());
                } catch (Exception ex) {
                    Tools.handleException(ex);
                } finally {
                    // Runs on every exit, including the early returns for abort, an empty URL or a
                    // superseded download, so the UI always receives the newupdate post and both
                    // flags are cleared.
                    uiUpd = new UIUpdate();
                    uiUpd.newupdate = true;
                    uiUpd.post();
                    running = false;
                    abort = false;
                }
            }
        });
        thread.setName("Thread_Updater");
        thread.start();
    }

    /**
     * Installs an APK downloaded earlier; it returns silently while a download is still running
     * and logs a failure when no APK file is found.
     */
    public static void installUpdate()
    {
        try {
            if(apkFileExists()){
                if(running)
                    return;
                updateFromFile(getApkFilename());
                return;
            }
        } catch (Exception ex) {
            Tools.handleException(ex);
            UIUpdate uiu = new UIUpdate();
            uiu.logString = "Exception at installUpdate";
            uiu.logPrior = Logging.LogPrior.ALLWAYS;
            uiu.post();
            return;
        }
        UIUpdate uiu = new UIUpdate();
        uiu.logString = "installupdate failed, apkFile not found";
        uiu.logPrior = Logging.LogPrior.ALLWAYS;
        uiu.post();
    }

    /**
     * If reading BUILD_TIME throws, the date from the no-argument constructor is returned
     * unchanged.
     */
    public static Tools.MyDate getCompileDate()
    {
        Tools.MyDate myDate = new Tools.MyDate();
        try {
            myDate.setTime(BuildConfig.BUILD_TIME.getTime());
        }
        catch(Exception ex) {
            Tools.handleException(ex);
        }
        return myDate;
    }

    /**
     * Logs the path and then only starts the installer activity, so control returns here before
     * the installation finishes.
     */
    public static void updateFromFile(String apkfile)
    {
        UIUpdate uiUpd = new UIUpdate();
        uiUpd.logString = "OpenUpdateDialog="+apkfile;
        uiUpd.logPrior = Logging.LogPrior.ALLWAYS;
        uiUpd.post();
        installAPK(apkfile);
    }
}
