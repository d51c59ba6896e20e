/*
 * Shows a document chosen by the launching intent in a WebView, and in the background saves a copy
 * as a PDF under a "majorpdf" folder on external storage. The intent must carry the extras "page",
 * "url" and "title". "page" picks both how the URL is built and which screen back navigation
 * returns to, and every handler reads it again rather than caching it. onCreate builds url, then
 * starts DownloadFile, whose onPreExecute configures and loads the WebView before onCreate loads
 * it once more. When the download finishes without error, the share icon is enabled, and tapping
 * it sends the saved file through a chooser.
 */
package com.PrilaLia.fieldguide.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.prilalia.Ag_Phd;
import com.prilalia.Fmc;
import com.prilalia.R;
import com.prilalia.fmchatchtrak.FileDownloader;
import com.PrilaLia.fieldguide.fmchatchtrak.HatchTrak;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.PrilaLia.fieldguide.networkcheck.NetworkPopup;

import java.io.File;
import java.io.IOException;

public class Detail extends Activity {

	private TextView center_text;
	private ImageView back,imageview;

	/**
	 * Looked up both in onCreate and in DownloadFile.onPreExecute; both calls return the same view
	 * from R.id.privatespolicies.
	 */
	WebView webviewprivatespolicies;
	ProgressBar progressbar;
	/**
	 * Filled in by onCreate before the task starts, and read by onPreExecute, which runs
	 * synchronously inside execute().
	 */
	String url = "";

	/**
	 * AsyncTask parameters are the file URL and the file name (title + ".pdf"). onPreExecute and
	 * onPostExecute run on the UI thread, and doInBackground runs off it.
	 */
	class DownloadFile extends AsyncTask<String, Void, String> {

		
		int position;
		/**
		 * Set only when the folder cannot be created or an exception escapes the download. It then
		 * keeps the share icon disabled.
		 */
		boolean failed;
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			webviewprivatespolicies = (WebView) findViewById(R.id.privatespolicies);
			webviewprivatespolicies.setVisibility(View.VISIBLE);

			// These clients stay installed, so they also handle the later loadUrl at the end of
			// onCreate.
			webviewprivatespolicies.setWebChromeClient(new WebChromeClient() {

				public void onProgressChanged(WebView view, int progress) {
				     progressbar.setVisibility(View.VISIBLE);
					   progressbar.setProgress(progress);
			        // Progress runs 0–100, so the bar is hidden only once loading reports
			        // complete.
			        if(progress == 100) {
			           progressbar.setVisibility(View.GONE);
			        }
				}
			});
			webviewprivatespolicies.getSettings().setJavaScriptEnabled(true);
			
			// For page "1", the document is wrapped in the Google Docs viewer rather than loaded
			// directly.
			if (getIntent().getExtras().getString("page").equals("1")) {
				webviewprivatespolicies
				.loadUrl("https://docs.google.com/gview?embedded=true&url="
						+ url);
			} else {
				webviewprivatespolicies
						.loadUrl(url);
			}

			webviewprivatespolicies.setWebViewClient(new WebViewClient() {
				// Returning true means the WebView never navigates by itself. For page "1" a
				// clicked link is dropped, and otherwise it is loaded into the same view. The url
				// parameter here shadows the outer field.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					// links inside the embedded PDF viewer are ignored
					if (getIntent().getExtras().getString("page").equals("1")) {

					} else {
						webviewprivatespolicies.loadUrl(url);
					}
					return true;

				}

			});
			  WebSettings webSettings = webviewprivatespolicies.getSettings();
				webSettings.setLoadWithOverviewMode(false);
			
					   webSettings.setJavaScriptEnabled(true);
						webSettings.setBuiltInZoomControls (true);
						webSettings.setLoadsImagesAutomatically (true);
					
		}
	     
		@Override
		protected String doInBackground(String... strings) {


			try {
				String fileUrl = strings[0]; 
				// For a title of "Corn", this is "Corn.pdf".
				String fileName = strings[1]; 
				String extStorageDirectory = Environment.getExternalStorageDirectory()
						.toString();
				File folder = new File(extStorageDirectory, "majorpdf");
				// The mkdirs result is ignored, and exists() below decides whether to go on.
				folder.mkdirs();
				if (folder.exists()) {
					File pdfFile = null;
					pdfFile = new File(Environment.getExternalStorageDirectory()
								.toString() + "/majorpdf/" + fileName + ".pdf");
					System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvv"+pdfFile.exists());
					System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvv"+folder.exists());
					
					// When a file is already present at this path, nothing is downloaded and
					// failed stays false.
					if(pdfFile.exists())
					{
				
					}
					else
					{
						// The download target is folder plus the name as passed, the same path the
						// share handler builds from the title.
						pdfFile = new File(folder, fileName);
						// Rejects names that resolve outside majorpdf, such as a title of "../x".
						// This returns before failed is set.
						if (!isInsideFolder(folder, pdfFile)) {
							return null;
						}
						 
						try{
			
					// A creation failure is only printed, and the download is still attempted.
					pdfFile.createNewFile();
				}catch (IOException e) {
					e.printStackTrace();
				}
							FileDownloader.downloadFile(fileUrl, pdfFile);
					
					}

				} else {
					failed = true;
				}

			} catch (Exception e) {
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// This runs on the UI thread after onCreate has returned, so imageview has already
			// been assigned even though it is looked up after execute().
			imageview.setEnabled(!failed);
		}
	}

	/**
	 * Canonical paths resolve "..", "." and symbolic links before comparing. The trailing
	 * separator keeps a sibling such as "majorpdf2/a.pdf" from matching the prefix "majorpdf".
	 * getCanonicalPath can throw IOException, which callers must handle.
	 */
	private boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(folderPath);
	}

	@Override
	public void onBackPressed() {
		// Routes back through the parent AnimatedActivity: "1" returns to HatchTrak, "0" to
		// Ag_Phd, and anything else to Fmc. This needs the activity to be hosted inside that
		// parent, because getParent() is null otherwise.
		if (getIntent().getExtras().getString("page").equals("1")) {
			AnimatedActivity pActivity = (AnimatedActivity) getParent();
			Intent in1 = new Intent(Detail.this, HatchTrak.class);
			pActivity.finishChildActivity(in1);
			overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
		} else if (getIntent().getExtras().getString("page").equals("0")) {
			AnimatedActivity pActivity = (AnimatedActivity) getParent();
			Intent in1 = new Intent(Detail.this, Ag_Phd.class);
			pActivity.finishChildActivity(in1);
			overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
		} else {
			AnimatedActivity pActivity = (AnimatedActivity) getParent();
			Intent in1 = new Intent(Detail.this, Fmc.class);
			pActivity.finishChildActivity(in1);
			overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.slide_for_in, R.anim.slide_for_out);
		setContentView(R.layout.detail);
		center_text = (TextView) findViewById(R.id.title);

		back = ((ImageView) findViewById(R.id.back));
		// The listener set further down replaces this one; both route back the same way.
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (getIntent().getExtras().getString("page").equals("1")) {
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent in1 = new Intent(Detail.this, HatchTrak.class);
					pActivity.finishChildActivity(in1);
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else if (getIntent().getExtras().getString("page").equals("0")) {
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent in1 = new Intent(Detail.this, Ag_Phd.class);
					pActivity.finishChildActivity(in1);
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else {
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent in1 = new Intent(Detail.this, Fmc.class);
					pActivity.finishChildActivity(in1);
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				}

			}
		});

		if (getIntent().getExtras().getString("page").equals("1")) 
		{
			// For page "1", the extra is a file name on the host. For example, "guide.pdf" becomes
			// .../uploads/pdf/guide.pdf, which is then wrapped in the Docs viewer.
			url = "https://pdfhost.example/uploads/pdf/"
					+ getIntent().getExtras().getString("url");
		} 
		else 
		{
			url = getIntent().getExtras().getString("url");
		}

		

		center_text.setText(getIntent().getExtras().getString("title"));


		back = ((ImageView) findViewById(R.id.back));

		webviewprivatespolicies = (WebView) findViewById(R.id.privatespolicies);

		// progress bar
		progressbar = (ProgressBar) findViewById(R.id.progressBar);
		// Starts hidden, and the chrome client shows it once progress events arrive.
		progressbar.setVisibility(View.GONE);

		NetReachability na;
		na = new NetReachability(getParent());
		// When offline, no download is started and a NetworkPopup screen opens instead, so the
		// share icon stays disabled.
		if (na.isInternetOn()) 
		{
			DownloadFile task = new DownloadFile();
			// doInBackground reads only the first two arguments.
			task.execute(url, getIntent().getExtras().getString("title") + ".pdf", "");
		} else {

			Intent intent = new Intent(getApplicationContext(),
					NetworkPopup.class);
			startActivity(intent);

		}

		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (getIntent().getExtras().getString("page").equals("1")) {
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent in1 = new Intent(Detail.this, HatchTrak.class);
					pActivity.finishChildActivity(in1);
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else if (getIntent().getExtras().getString("page").equals("0")) {
					AnimatedActivity pActivity = (AnimatedActivity) getParent();

					Intent in1 = new Intent(Detail.this, Ag_Phd.class);

					pActivity.finishChildActivity(in1);
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else {
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent in1 = new Intent(Detail.this, Fmc.class);
					pActivity.finishChildActivity(in1);
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				}

			}
		});

		imageview = (ImageView) findViewById(R.id.edit);
		// Stays disabled until DownloadFile.onPostExecute reports success.
		imageview.setEnabled(false);
	
		imageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
					// Rebuilds the same path the download wrote to, majorpdf/<title>.pdf.
					File pdfFile = new File(Environment
							.getExternalStorageDirectory().toString()
							+ "/majorpdf/"
							+ getIntent().getExtras().getString("title")
							+ ".pdf");
					File pdfFolder = new File(Environment
							.getExternalStorageDirectory().toString(), "majorpdf");
					try {
						if (!isInsideFolder(pdfFolder, pdfFile)) {
							return;
						}
					} catch (IOException e) {
						return;
					}
					
					// FileProvider turns the file into a content URI and throws
					// IllegalArgumentException if the path is outside the provider's configured
					// roots.
					Uri uri = FileProvider.getUriForFile(Detail.this, "com.PrilaLia.fieldguide.provider", pdfFile);

					// open the Chooser

					 Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

				   String subject="Hatch Trak-"+ getIntent().getExtras().getString("title");
				   emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				   emailIntent.putExtra(Intent.EXTRA_TEXT, "             ");

				emailIntent.setType("application/pdf");
				
					emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,uri);
					// Without this grant, the receiving app could not read the content URI.
					emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

					startActivity(Intent.createChooser(emailIntent,
							"Send email using:"));
				
			}

		});
		
		

		// The load configured in onPreExecute has already started; this call replaces it with the
		// same URL, using the clients installed there.
		webviewprivatespolicies.getSettings().setJavaScriptEnabled(true);
		if (getIntent().getExtras().getString("page").equals("1")) {
			webviewprivatespolicies
					.loadUrl("https://docs.google.com/gview?embedded=true&url="
							+ url);
		} else {
			webviewprivatespolicies.loadUrl(url);
		}
	}

}
