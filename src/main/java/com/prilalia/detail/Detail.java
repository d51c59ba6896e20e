/*
 * Shows a PDF inside a child activity of an AnimatedActivity host and lets the user share a cached
 * copy of it. onCreate reads the intent's page, url and title extras and builds the document
 * address. It then creates DownloadFile, whose constructor sets up and loads the WebView, while
 * its background part saves the PDF into a majorpdf folder under the first external cache
 * directory. When that work ends, the share icon is enabled unless an exception occurred, and
 * tapping it attaches the cached file through a FileProvider URI. The page extra also decides
 * which screen back navigation returns to.
 */
package com.prilalia.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.AsyncTaskExecutor;
import com.prilalia.Ag_Phd;
import com.prilalia.Fmc;
import com.prilalia.R;
import com.prilalia.fmchatchtrak.FileDownloader;
import com.prilalia.fmchatchtrak.HatchTrak;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.prilalia.networkcheck.NetworkPopup;
import com.google.android.material.snackbar.Snackbar;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Detail extends Activity {
	private TextView center_text;
	private ImageView back;
	private ImageView imageview;
	ProgressBar progressbar;
	/**
	 * Built in onCreate. The DownloadFile constructor reads it, so it must be set before that
	 * object is created.
	 */
	String url = "";

	@Override
	public void onBackPressed() {
		// Requires a non-null page extra: "1" returns to HatchTrak, "0" to Ag_Phd, and anything
		// else to Fmc. The return always goes through the host, so the parent must be an
		// AnimatedActivity or the cast throws.
		if (getIntent().getExtras().getString("page").equals("1")) {
			((AnimatedActivity) getParent()).finishChildActivity(new Intent(
					Detail.this, HatchTrak.class));
			overridePendingTransition(R.anim.slide_back_in,
					R.anim.slide_back_out);
		} else if (getIntent().getExtras().getString("page").equals("0")) {
			((AnimatedActivity) getParent()).finishChildActivity(new Intent(
					Detail.this, Ag_Phd.class));
			overridePendingTransition(R.anim.slide_back_in,
					R.anim.slide_back_out);
		} else {
			((AnimatedActivity) getParent()).finishChildActivity(new Intent(
					Detail.this, Fmc.class));
			overridePendingTransition(R.anim.slide_back_in,
					R.anim.slide_back_out);
		}
	}

	/**
	 * Shared by the DownloadFile constructor, which configures and loads it, and by the permission
	 * Snackbar, which uses it as its anchor view.
	 */
	WebView webviewprivatespolicies;
	RelativeLayout rlView;

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.slide_for_in, R.anim.slide_for_out);

		rlView  = findViewById(R.id.rlView);

		setContentView(R.layout.detail);

		center_text = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getIntent().getExtras().getString("page").equals("1")) {
					((AnimatedActivity) getParent())
							.finishChildActivity(new Intent(Detail.this,
									HatchTrak.class));
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else if (getIntent().getExtras().getString("page").equals("0")) {
					((AnimatedActivity) getParent())
							.finishChildActivity(new Intent(Detail.this,
									Ag_Phd.class));
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else {
					((AnimatedActivity) getParent())
							.finishChildActivity(new Intent(Detail.this,
									Fmc.class));
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				}
			}
		});


		// For page "1" the url extra is only a file name, which is appended to a fixed upload
		// base. Every other page passes a complete address.
		if (getIntent().getExtras().getString("page").equals("1")) {
			url = "https://pdfstore.example/uploads/pdf/"
					+ getIntent().getExtras().getString("url");
		} else {
			url = getIntent().getExtras().getString("url");
		}
		center_text.setText(getIntent().getExtras().getString("title"));
		back = (ImageView) findViewById(R.id.back);

		webviewprivatespolicies = (WebView) findViewById(R.id.privatespolicies);

		progressbar = (ProgressBar) findViewById(R.id.progressBar);
		progressbar.setVisibility(View.GONE);

		// Connectivity is checked with the parent activity's context. When offline, nothing is
		// loaded or downloaded, a network popup starts instead, and the share icon stays disabled.
		NetReachability cd = new NetReachability(getParent());
		if (cd.isInternetOn()) {


			DownloadFile downloadfilecall = new DownloadFile();
			// The saved name is the title plus ".pdf", so a title of "Corn Rootworm" gives "Corn
			// Rootworm.pdf", the same name the share click rebuilds later. The third argument is
			// an empty string.
			downloadfilecall.executeAsync(url, getIntent().getExtras().getString("title") + ".pdf","");


		} else {
			startActivity(new Intent(getApplicationContext(),
					NetworkPopup.class));
		}
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getIntent().getExtras().getString("page").equals("1")) {
					((AnimatedActivity) getParent())
							.finishChildActivity(new Intent(Detail.this,
									HatchTrak.class));
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else if (getIntent().getExtras().getString("page").equals("0")) {
					((AnimatedActivity) getParent())
							.finishChildActivity(new Intent(Detail.this,
									Ag_Phd.class));
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else {
					((AnimatedActivity) getParent())
							.finishChildActivity(new Intent(Detail.this,
									Fmc.class));
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				}
			}
		});

		imageview = (ImageView) this.findViewById(R.id.edit);
		// Stays disabled until DownloadFile's onPostExecute enables it, so sharing cannot start
		// before the download attempt has finished.
		imageview.setEnabled(false);
		imageview.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				try {
					// Rebuilds the cached path from the title in the same way the download names
					// its file.
					File pdfFile = new File(ContextCompat.getExternalCacheDirs(getApplicationContext())[0] + "/" + "majorpdf" + "/"
							+ getIntent().getExtras().getString("title") + ".pdf");
					File pdfFolder = new File(ContextCompat.getExternalCacheDirs(getApplicationContext())[0], "majorpdf");
					// A title containing segments such as "../" could resolve outside majorpdf.
					// Such a file is not shared, and the click returns without doing anything.
					if (!isInsideFolder(pdfFolder, pdfFile)) {
						return;
					}
					// getUriForFile throws if the file lies outside the paths configured for this
					// authority's provider, and the catch below then only logs the error.
					Uri uri = FileProvider.getUriForFile(Detail.this, "com.PrilaLia.fieldguide.provider", pdfFile);

					Intent intent=new Intent(android.content.Intent.ACTION_SEND);

					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hatch Trak"+"-"+ getIntent().getExtras().getString("title"));
					intent.putExtra(android.content.Intent.EXTRA_TEXT, "             "); // any extra details line


					
					intent.setType("application/pdf");

					// The grant flags let the receiving app open the content URI it is handed.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					intent.putExtra(Intent.EXTRA_STREAM,uri);



					// On these older versions the stream URI is also put into the clip data, so
					// the grant flags apply to it.
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
						intent.setClipData(ClipData.newRawUri("", uri));
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
								| Intent.FLAG_GRANT_READ_URI_PERMISSION);
					}

					startActivity(Intent.createChooser(intent, "Send email using:"));


				} catch (Exception e) {
					Log.e("TAg", e.getMessage());
				}

			}
		});

		requestCameraAndStorage();

	}


	/**
	 * Compares canonical paths, with a separator added so that a sibling such as "majorpdf2" does
	 * not count. For example, folder /c/majorpdf and file /c/majorpdf/../x.pdf canonicalise to
	 * /c/majorpdf/ and /c/x.pdf, so the result is false.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(folderPath);
	}

	/**
	 * Called at the end of onCreate, after the download has already started. Granting does nothing
	 * further. Denial shows a Snackbar whose Settings action opens this app's system details
	 * screen, where storage access can be granted by hand.
	 */
	public void requestCameraAndStorage(){
		String[] PERMISSIONS_STORAGE = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,

		};

		Permissions.check(this/*context*/, 	PERMISSIONS_STORAGE, null/*rationale*/, null/*options*/, new PermissionHandler() {
			@Override
			public void onGranted() {
			}

			@Override
			public void onDenied(Context context, ArrayList<String> deniedPermissions) {
				super.onDenied(context, deniedPermissions);
				Snackbar snackbar = Snackbar.make(webviewprivatespolicies, "Storage Permission", Snackbar.LENGTH_LONG);
				snackbar.setAction("Settings", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setAction(
								Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package",
								getPackageName(), null);
						intent.setData(uri);
						startActivity(intent);
					}
				});
				snackbar.show();
			}
		});
	}



	/**
	 * The constructor does the visible work on the thread that creates the object. It shows the
	 * WebView, ties the progress bar to page-load progress, enables JavaScript, zoom and images,
	 * and loads the document, wrapping it in a hosted viewer for page "1". doInBackground only
	 * fetches the file used for sharing.
	 */
	public class DownloadFile extends AsyncTaskExecutor<String>{
		/**
		 * Set only when an exception escapes doInBackground, and onPostExecute reads it to decide
		 * whether sharing is enabled.
		 */
		boolean failed;

		public DownloadFile(){

			// Initiate WebView object
			webviewprivatespolicies = (WebView) findViewById(R.id.privatespolicies);

			//make appear web view
			webviewprivatespolicies.setVisibility(View.VISIBLE);

			webviewprivatespolicies.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(progress);
					// Progress runs from 0 to 100. The bar is shown on every update and removed
					// from the layout once progress reaches 100.
					if (progress == 100) {
						progressbar.setVisibility(View.GONE);
					}
				}
			});

			webviewprivatespolicies.getSettings().setJavaScriptEnabled(true);


			// Get the web view settings instance
			WebSettings settings =webviewprivatespolicies.getSettings();
			settings.setLoadWithOverviewMode(false);

			settings.setJavaScriptEnabled(true);
			settings.setBuiltInZoomControls(true);
			settings.setLoadsImagesAutomatically(true);

			if (getIntent().getExtras().getString("page").equals("1")) {
				webviewprivatespolicies
						.loadUrl("https://docs.google.com/gview?embedded=true&url="
								+ url);

			} else {
				webviewprivatespolicies.loadUrl(url);

			}

			webviewprivatespolicies.setWebViewClient(new WebViewClient() {

				// Followed links load in this same WebView instead of opening elsewhere. Both
				// branches load the link unchanged, and returning true marks the navigation as
				// handled.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (getIntent().getExtras().getString("page").equals("1")) {
						webviewprivatespolicies
								.loadUrl(url);

					} else {
						webviewprivatespolicies.loadUrl(url);

					}
					return true;
				}
			});

		}

		@Override
		protected Void doInBackground(String... param) {
			try{
				Log.e("TAG","Downaload Api call sucess");
				// param[0] is read as the download address and param[1] as the file name.
				String fileUrl = param[0];   
				String fileName = param[1];
				File directory = new File(ContextCompat.getExternalCacheDirs(getApplicationContext())[0], "majorpdf");
				// mkdirs creates majorpdf and any missing parent folders on first use. Its result
				// is not checked, so a failure only shows up later, when the file is created or
				// written.
				if(!directory.exists()){
					directory.mkdirs();
				}
				// Both the plain name and the name with an extra ".pdf" suffix must resolve inside
				// majorpdf. Otherwise nothing is downloaded, and the task returns with failed
				// still false.
				if (!isInsideFolder(directory, new File(directory, fileName))
						|| !isInsideFolder(directory, new File(directory, fileName + ".pdf"))) {
					return null;
				}

				// the folder exists at this point, so the file can be downloaded into it
				File pdfFile = new File(ContextCompat.getExternalCacheDirs(getApplicationContext())[0] + "/" + "majorpdf" + "/"
						+ fileName + ".pdf");
				System.out.println("File exit"+pdfFile.exists());
				System.out.println("File folder"+directory.exists());
				if(!pdfFile.exists()){


					// The file uses the name exactly as passed, for example "Corn Rootworm.pdf".
					// createNewFile first makes an empty file, and any IOException from it is only
					// printed before FileDownloader.downloadFile is called with that file.
					File file = new File(directory, fileName);
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					FileDownloader.downloadFile(fileUrl, file);

				}
			}catch(Exception e){
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute() {
			// Enables the share icon unless an exception was recorded during the download.
			imageview.setEnabled(!failed);
		}

		@Override
		protected void onCancelled() {
		}
	}

}
