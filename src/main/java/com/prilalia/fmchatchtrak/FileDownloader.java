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
	 * Writes the response body of fileUrl into the file named by directory itself, not into a
	 * folder inside it. Errors are only printed and the method returns normally, so the file may
	 * be missing or partial.
	 */
	public static void downloadFile(String fileUrl, File directory){
	    try {
	        URL url = new URL(fileUrl);
	        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
	        urlConnection.connect();

	        InputStream inputStream = urlConnection.getInputStream();
	        FileOutputStream fileOutputStream = new FileOutputStream(directory);
	        urlConnection.getContentLength();

	        // The buffer is 1,048,576 bytes. read() returns -1 at end of stream, which ends the
	        // loop.
	        byte[] buffer = new byte[MEGABYTE];
	        int bufferLength = 0;
	        while((bufferLength = inputStream.read(buffer))>0 ){
	            fileOutputStream.write(buffer, 0, bufferLength);
	        }
	        fileOutputStream.close();

	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }


	}
}
