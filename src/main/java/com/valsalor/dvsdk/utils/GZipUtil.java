/*
 * Packs a string into gzip bytes behind a 4-byte little-endian header, and unpacks such arrays by
 * skipping that header and inflating the rest. Both directions use the platform default charset.
 */
package com.valsalor.dvsdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil {

	public byte[] compress(String str) throws IOException
	{
		// The header holds str.length(), the char count, so "hello" gives 05 00 00 00.
		byte[] sizeBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(str.length()).array();
		ByteArrayOutputStream obj = new ByteArrayOutputStream(str.length());
	    GZIPOutputStream gzip = new GZIPOutputStream(obj);
	    gzip.write(str.getBytes());
	    // Closing the gzip stream writes its trailer, so the buffer is read only after this.
	    gzip.close();
	    obj.close();
	    
	    byte[] merged = new byte[4 + obj.toByteArray().length];
	    System.arraycopy(sizeBytes, 0, merged, 0, 4);
	    System.arraycopy(obj.toByteArray(), 0, merged, 4, obj.toByteArray().length);
	    return merged;
	}
	
	public String decompress (byte[] sr) throws IOException
	{
		// The header is skipped rather than read, so the output size comes from the inflated data
		// alone.
		ByteArrayInputStream bis = new ByteArrayInputStream(sr, 4, sr.length - 4);
	    GZIPInputStream gis = new GZIPInputStream(bis, 32);
	    ByteArrayOutputStream x = new ByteArrayOutputStream();
	    int numRead = 0;
	    byte[] buf = new byte[32];
	    while ((numRead = gis.read(buf)) != -1) {
	        x.write(buf, 0, numRead);
	    }

	    gis.close();
	    bis.close();
	    return x.toString();
	}
	
}
