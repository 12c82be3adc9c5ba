/*
 * Contract for keeping a response body under a file name together with its charset and ETag, so it
 * can later be read back, checked for or removed.
 */
package com.solrodor.library.data.network.request;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public interface TacoDataRequestTempStorage {
    void storeRequest(Context context, String fileName, InputStream inputStream, Map<String, String> responseHeaders) throws IOException;
    Reader readRequest(Context context, String fileName, String charset) throws FileNotFoundException, UnsupportedEncodingException;
    boolean deleteRequest(Context context, String fileName);
    boolean isRequestStored(Context context, String fileName);

    /**
     * Return the header values that storeRequest saved for the same file name.
     */
    String getCharset(Context context, String fileName);
    String getEtag(Context context, String fileName);
}
