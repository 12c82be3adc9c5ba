/*
 * Downloads an icon font at immediate priority. On delivery it writes the bytes to disk, makes the
 * file readable and records the URL in the configuration manager, and only then signals the
 * future. The future serves as both error and success listener, so a caller blocking on it wakes
 * only after the file is saved.
 */
package com.solrodor.library.data.network.request;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.solrodor.library.AppDebug;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.utils.FontFilePermissions;
import com.solrodor.library.utils.FontFileWriter;

import app.logging.AppLogger;

/**
 * Downloads the iconfont file, writes to disk.
 */
public class IconFontFileRequest extends BinaryFileVolleyRequest {

  public static final String TAG = IconFontFileRequest.class.getSimpleName();

  private Response.Listener<byte[]> responseListener;

  public IconFontFileRequest(String url, RequestFuture listener) {
    super(url, listener);
    responseListener = listener;
    // Replaces the URL tag set by the parent with the class name, so all icon font downloads share
    // one tag.
    setTag(TAG);
  }


  @Override
  public Priority getPriority() {
    return Priority.IMMEDIATE;
  }

  @Override
  protected void deliverResponse(byte[] response) {
    AppLogger.info("Font file successfully downloaded: " + getUrl());

    Context context = AppDebug.getContext();

    FontFileWriter.write(context, response);
    FontFilePermissions.setReadable(context, "icons_dynamic.ttf");
    // The URL is saved only after the write and permission steps, so it is recorded only when both
    // return without throwing.
    saveDownloadedFileUrl();

    // Inform observers
    responseListener.onResponse(null);
  }

  /**
   * Saves the url of the downloaded font file.
   */
  private void saveDownloadedFileUrl() {
    // A fresh object graph is created just to look up the configuration manager.
    ObjectGraph objectGraph = new ObjectGraph();
    ConfigurationManager configurationManager = objectGraph.getInstance(ConfigurationManager.class);

    configurationManager.saveIconsFontUrl(getUrl());
  }
}
