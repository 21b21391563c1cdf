/*
 * Builds PixelImage instances from matrices, streams, files, bytes, Base64 text, HTTP URLs and URI
 * strings. The four basic builders ask Platform.get() for the running platform and construct the
 * Swing or Android implementation, throwing RuntimeException on any other platform. The Base64,
 * URL and URI builders decode or fetch their input first. They then route through fromByteArray,
 * fromInputStream or fromFile, so they share that dispatch.
 */
package com.dalvitro.sdk.graphics;

import com.dalvitro.sdk.utils.Base64;
import com.dalvitro.sdk.utils.IOUtils;
import com.dalvitro.sdk.utils.Platform;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class PixelImageFactory {

  public static PixelImage fromMatrix(int[][] pixelMatrix) {
    Platform platform = Platform.get();
    if (platform instanceof Platform.JavaSwing) {
      return new PixelImageSwing(pixelMatrix);
    } else if (platform instanceof Platform.Android) {
      return new PixelImageAndroid(pixelMatrix);
    } else {
      throw new RuntimeException("Platform not supported");
    }
  }
  
  public static PixelImage fromInputStream(InputStream inputStream) throws IOException {
    Platform platform = Platform.get();
    if (platform instanceof Platform.JavaSwing) {
      return new PixelImageSwing(inputStream);
    } else if (platform instanceof Platform.Android) {
      return new PixelImageAndroid(inputStream);
    } else {
      throw new RuntimeException("Platform not supported");
    }
  }
    
  public static PixelImage fromFile(File file) throws IOException {
    Platform platform = Platform.get();
    if (platform instanceof Platform.JavaSwing) {
      return new PixelImageSwing(file);
    } else if (platform instanceof Platform.Android) {
      return new PixelImageAndroid(file);
    } else {
      throw new RuntimeException("Platform not supported");
    }
  }

  public static PixelImage fromByteArray(byte[] data) throws IOException {
    Platform platform = Platform.get();
    if (platform instanceof Platform.JavaSwing) {
      return new PixelImageSwing(data);
    } else if (platform instanceof Platform.Android) {
      return new PixelImageAndroid(data);
    } else {
      throw new RuntimeException("Platform not supported");
    }
  }

  public static PixelImage fromBase64(String base64) throws IOException {
    byte[] decodedBytes = Base64.getDecoder().decode(base64);
    return fromByteArray(decodedBytes);
  }

  public static PixelImage fromURL(URL url) throws IOException {
    HttpURLConnection urlConn = null;
    InputStream input = null;
    try {
      urlConn = (HttpURLConnection) url.openConnection();
      urlConn.setDoInput(true);
      // A browser-style User-Agent header is sent with the request.
      urlConn.setRequestProperty(
          "User-Agent",
          "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko)"
              + " Chrome/58.0.3029.110 Safari/537.36");
      urlConn.connect();
      int responseCode = urlConn.getResponseCode();
      // Any status other than 200 is rejected, including other 2xx codes.
      if (responseCode != HttpURLConnection.HTTP_OK) {
        throw new IOException("HTTP response code: " + responseCode);
      }
      input = urlConn.getInputStream();
      if (input == null) {
        throw new IOException("input is null");
      }
      return fromInputStream(input);
    } catch (IOException e) {
      // Every IOException from the block, including the status and null-stream ones above, is
      // replaced by one naming only the URL.
      throw new IOException("could not get resource '" + url + "'");
    } finally {
      // fromInputStream has already returned or thrown before this runs, so the stream and
      // connection are released either way.
      IOUtils.closeQuietly(input);
      if (urlConn != null) {
        urlConn.disconnect();
      }
    }
  }

  public static PixelImage fromURI(String uri) throws IOException {
    // Prefix checks are case-sensitive.
    if (uri.startsWith("data:")) {
      // Everything after the first comma is taken as Base64, so a header such as
      // "data:image/png;base64," is dropped. With no comma, indexOf gives -1 and the whole URI is
      // decoded.
      String base64data = uri.substring(uri.indexOf(",") + 1);
      return PixelImageFactory.fromBase64(base64data);
    } else if (uri.startsWith("https://") || uri.startsWith("http://")) {
      return PixelImageFactory.fromURL(new URL(uri));
    } else if (uri.startsWith("file://")) {
      String file = uri.replace("file://", "");
      return PixelImageFactory.fromFile(new File(file));
    } else {
      throw new IOException("'" + uri + "' has invalid uri format");
    }
  }

}
