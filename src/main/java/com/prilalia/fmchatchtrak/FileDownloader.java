package com.prilalia.fmchatchtrak;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

	private static final int  MEGABYTE = 1024 * 1024;
	
	/**
	 * Writes the response body of fileUrl into outputFile itself, not into a
	 * folder inside it. Errors are printed and rethrown, so the caller knows the file may be missing
	 * or partial.
	 */
	public static void downloadFile(String fileUrl, File outputFile) throws IOException {
	    try {
	        URL url = new URL(fileUrl);
	        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
	        urlConnection.connect();

	        InputStream inputStream = urlConnection.getInputStream();
	        FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
	        int missing = urlConnection.getContentLength();

	        // The buffer is 1,048,576 bytes. read() returns -1 at end of stream, which ends the
	        // loop; a stream that ends short of a known length was cut off.
	        byte[] buffer = new byte[MEGABYTE];
	        int bufferLength = 0;
	        try {
	            while((bufferLength = inputStream.read(buffer))>0 ){
	                fileOutputStream.write(buffer, 0, bufferLength);
	                missing -= bufferLength;
	            }
	            if (missing > 0) {
	                throw new IOException("connection closed " + missing + " bytes before the end of " + fileUrl);
	            }
	        } finally {
	            fileOutputStream.close();
	            inputStream.close();
	            urlConnection.disconnect();
	        }

	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	        throw e;
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	        throw e;
	    } catch (IOException e) {
	        e.printStackTrace();
	        throw e;
	    }


	}
}
