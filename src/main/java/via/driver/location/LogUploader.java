/*
 * Sets up Timber trees and ships log files. initialize plants a tree that forwards to Instabug,
 * removes the plain debug tree and, when the city toggle allows, adds a rotating file tree for
 * remote logs. When a push asks for logs, the rotated files are joined into one file and posted as
 * a multipart form to the URL given in the push. The same joining step produces the locator file
 * that is attached to bug reports.
 */
package via.driver.location;

import android.content.Intent;
import android.os.Bundle;

import fr.bipi.tressence.file.FileLoggerTree;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import via.driver.general.ViaAppContext;
import via.driver.general.config.CityFeatureToggles;
import via.driver.model.pushservice.ActionPushSendLogsData;
import via.driver.network.RemoteLogsService;
import via.driver.json.GsonProvider;
import via.driver.logging.InstabugLogTree;

public class LogUploader {

    /**
     * Null until plantRemoteTree succeeds. collectLogTrees treats a null tree as having no files,
     * which leaves the built output file empty.
     */
    private static FileLoggerTree remoteLogTree;
    private static FileLoggerTree locatorLogTree;

    private static final Timber.Tree appTree = new InstabugLogTree();
    private static final Timber.DebugTree debugTree = new Timber.DebugTree();

    private enum LogSource {
        REMOTE_LOGS, LOCATOR
    }

    public static void logFormatted(String surround, Object... args) {

    }

    public static void dumpIntent(Intent i) {
        // A null intent logs nothing. An intent without extras logs only its toString between
        // separator lines.
        if (i != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("IntentDump \n\r");
            sb.append("-------------------------------------------------------------\n\r");
            sb.append(i.toString());
            sb.append("\n\r");
            Bundle bundle = i.getExtras();
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    sb.append(key);
                    sb.append("=");
                    sb.append(bundle.get(key));
                    sb.append("\n\r");
                }
            }
            sb.append("-------------------------------------------------------------\n\r");
            Timber.i(sb.toString());

        }
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The default constructor leaves logHeaders false, so HEADERS logs only the request path
        // line and the response status and timing line, without headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        builder.addNetworkInterceptor(loggingInterceptor);
        return builder.build();
    }

    static File getLocatorLogFile() {
        return buildLogFile(LogSource.LOCATOR);
    }

    /**
     * Returns null on any IOException, and uploadRemoteLogs then sends nothing. The part list is
     * reversed first, so parts are written in the opposite order to getFiles. Opening a
     * FileOutputStream truncates an existing file, so every call rewrites the output from scratch.
     */
    private static File buildLogFile(LogSource source) {
        List<File> treeFiles = collectLogTrees(source);

        String fileName = "/" + (source.equals(LogSource.REMOTE_LOGS) ? "driver_logs.txt" : "locator%g");
        File outFile = new File(ViaAppContext.getApp().getFilesDir() + fileName);

        Collections.reverse(treeFiles);
        try {
            outFile.createNewFile();
            try (OutputStream os = new FileOutputStream(outFile)) {
                byte buffer[] = new byte[1024 * 1024];
                for (File part : treeFiles) {
                    try (InputStream is = new FileInputStream(part)) {
                        int readBytes;
                        // Each part is copied through a 1 MiB buffer until read returns -1 at the
                        // end of the stream.
                        while ((readBytes = is.read(buffer)) >= 0) {
                            os.write(buffer, 0, readBytes);
                        }
                    }
                }
            }

        } catch (IOException e) {
            Timber.e(e);
            outFile = null;
        }

        return outFile;
    }

    private static List<File> collectLogTrees(LogSource source) {
        List<File> treeFiles = new ArrayList<>();
        switch (source) {
            case REMOTE_LOGS:
                if (remoteLogTree != null) {
                    treeFiles.addAll(remoteLogTree.getFiles());
                }
                break;
            case LOCATOR:
                if (locatorLogTree != null) {
                    treeFiles.addAll(locatorLogTree.getFiles());
                }
                break;
        }
        return treeFiles;
    }

    private static RemoteLogsService createRemoteLogsService(String url) {
        // A new Retrofit instance is built for each upload because the base URL comes from each
        // push. Retrofit rejects a base URL that does not end with a slash.
        Timber.i("RemoteLogsApi url = %s", url);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .client(createHttpClient()) // for logging
                .build();
        return retrofit.create(RemoteLogsService.class);
    }

    public static void reset() {

    }

    public static void initialize() {
        plantBaseTrees();
        plantRemoteTree();
    }

    private static void plantRemoteTree() {
        // Checking the forest stops repeated initialize calls from planting a second file tree.
        // Before the first plant, remoteLogTree is null and is therefore not in the forest.
        if (CityFeatureToggles.isLogsEnabled() && !Timber.forest().contains(remoteLogTree)) {
            // create tree to hold remote logs
            try {
                // Rotates through up to three files of 1 MiB each, with %g as the rotation index.
                // The minimum priority of 2 is Android's VERBOSE, so every level is kept.
                remoteLogTree = new FileLoggerTree.Builder()
                        .withFileName("remoteLogs%g.log")
                        .withDir(ViaAppContext.getApp().getFilesDir())
                        .withSizeLimit(1024 * 1024)
                        .withFileLimit(3)
                        .withMinPriority(2)
                        .appendToFile(false)
                        .build();

                Timber.plant(remoteLogTree);
            } catch (IOException e) {
                Timber.e(e);
            }
        }
    }

    private static void plantBaseTrees() {
        if (!Timber.forest().contains(appTree)) {
            Timber.plant(appTree);
        }

        // Removing the debug tree stops plain logcat output once initialize has run.
        if (Timber.forest().contains(debugTree)) {
            Timber.uproot(debugTree);
        }
    }

    public static void uploadRemoteLogs(ActionPushSendLogsData pushData) {
        if (pushData != null && pushData.fields != null) {
            RemoteLogsService remoteLogsService = createRemoteLogsService(pushData.url);
            File fileToSend = buildLogFile(LogSource.REMOTE_LOGS);
            if (fileToSend == null) {
                return;
            }

            Map<String, RequestBody> formParams = new HashMap<>();
            for (String key : pushData.fields.keySet()) {
                // Each push field becomes its own text/plain form part, and the log file is sent
                // as a separate text/plain body.
                formParams.put(key, RequestBody.create(MediaType.parse("text/plain"), pushData.fields.get(key)));
            }
            Call<ResponseBody> requestCall = remoteLogsService.uploadLogs(formParams, RequestBody.create(MediaType.parse("text/plain"), fileToSend));
            // The upload runs asynchronously, and its callbacks only log the outcome.
            requestCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Timber.d("Success in uploading the remote logs! Response: %s", response);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    Timber.w("Failed to upload the remote logs! %s, %s", call, throwable);
                }
            });
        }
    }
}
