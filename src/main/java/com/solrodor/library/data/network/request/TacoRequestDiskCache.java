/*
 * Keeps each stored response as a file in the app's cache directory named after the given file
 * name. Its charset and ETag go into a private SharedPreferences file named by TAG. Preference
 * keys are the file name plus a suffix, e.g. "news_etag" and "news_charset" for "news", which ties
 * each header entry to its file. storeRequest replaces any earlier copy, and deleteRequest removes
 * the file and both entries together.
 */
package com.solrodor.library.data.network.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.toolbox.HttpHeaderParser;
import com.solrodor.library.utils.FileUtils;

import app.logging.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class TacoRequestDiskCache implements TacoDataRequestTempStorage {
    private static final String TAG = TacoRequestDiskCache.class.getSimpleName();

    public static final String KEY_SUFFIX_CHARSET = "_charset";
    public static final String KEY_SUFFIX_ETAG    = "_etag";

    @Override
    public void storeRequest(Context context, String fileName, InputStream inputStream,
                             Map<String, String> responseHeaders) throws IOException {

        // The old file and header entries are cleared first, so if copying then fails the old
        // headers are already gone and storeHeaderFields is never reached.
        if (isRequestStored(context, fileName)) {
            deleteRequest(context, fileName);
        }

        storeRequestToStorage(context, inputStream, fileName);
        storeHeaderFields(context, responseHeaders, fileName);
    }

    private void storeHeaderFields(Context context, Map<String, String> responseHeaders, String fileName) {
        String charset = parseCharset(responseHeaders);
        String etag = parseEtag(responseHeaders);
        storeSharedPreferences(context, fileName, charset, etag);
    }

    private void storeSharedPreferences(Context context, String fileName, String charset, String etag) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getKeyEtag(fileName), etag);
        editor.putString(getKeyCharset(fileName), charset);
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    private String parseCharset(Map<String, String> headers) {
        // Volley falls back to ISO-8859-1 when Content-Type names no charset.
        return HttpHeaderParser.parseCharset(headers);
    }

    private String parseEtag(Map<String, String> headers) {
        // Looked up with this exact capitalisation; a missing header is stored as "" rather than
        // null.
        String eTag = headers.get("ETag");
        return eTag == null ? "" : eTag;
    }

    private void storeRequestToStorage(Context context, InputStream inputStream, String fileName) throws IOException {
        File outputFile = new File(context.getCacheDir(), fileName);
        FileUtils.copyStream(inputStream, outputFile);
    }

    @Override
    public Reader readRequest(Context context, String fileName, String charset) throws FileNotFoundException, UnsupportedEncodingException {
        File inputFile = new File(context.getCacheDir(), fileName);
        InputStream inputStream = new FileInputStream(inputFile);
        Reader reader = new InputStreamReader(inputStream, charset);

        return reader;
    }

    @Override
    public boolean deleteRequest(Context context, String fileName) {
        File inputFile = new File(context.getCacheDir(), fileName);
        // The result reflects only the file deletion; both preference entries are removed whether
        // or not a file existed.
        boolean result = inputFile.delete();
        AppLogger.info(fileName + " temp file deleted=" + result);

        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(getKeyCharset(fileName));
        editor.remove(getKeyEtag(fileName));
        editor.apply();
        AppLogger.info(fileName + " shared prefs cleared.");

        return result;
    }

    @Override
    public boolean isRequestStored(Context context, String fileName) {
        boolean isStored = false;
        try {
            File inputFile = new File(context.getCacheDir(), fileName);
            isStored = inputFile.exists();
        } catch (Exception e) {
            // treated as not stored
        }
        return isStored;
    }

    @Override
    public String getCharset(Context context, String fileName) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String charsetKey = getKeyCharset(fileName);
        // null when nothing has been stored under this name.
        String charset = prefs.contains(charsetKey) ? prefs.getString(charsetKey, "") : null;
        return charset;
    }

    @Override
    public String getEtag(Context context, String fileName) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String etagKey = getKeyEtag(fileName);
        // null means no entry for this name; "" means a response was stored without an ETag
        // header.
        String etag = prefs.contains(etagKey) ? prefs.getString(etagKey, "") : null;
        return etag;
    }

    private static String getKeyCharset(String fileName) {
        return fileName + KEY_SUFFIX_CHARSET;
    }

    private static String getKeyEtag(String fileName) {
        return fileName + KEY_SUFFIX_ETAG;
    }
}
