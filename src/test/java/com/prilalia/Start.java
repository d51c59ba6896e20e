/*
 * Runs the whole launch path in one test under native graphics, so the laid-out screen can be
 * drawn to real pixels. MainTab is built from the intent the splash screen started, and the test
 * waits until the pest list has rows before it prints and draws anything.
 */
package com.prilalia;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.prilalia.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import server.FieldGuideServer;

/**
 * The start: launches SplashScreen with the stand-in server up, lets the splash pass, presses the
 * disclaimer's OK and shows MainTab on the pest list; prints the screen's texts and writes
 * target/start.png. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// start() returns the server's address, which is printed.
		System.out.println("server: " + FieldGuideServer.start());
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Four seconds of main-looper time lets the splash's delayed work run before the
		// disclaimer is looked up.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		Dialog disclaimer = ShadowDialog.getLatestDialog();
		System.out.println("disclaimer: " + Host.texts(disclaimer.getWindow().getDecorView()));
		disclaimer.findViewById(R.id.btnok).performClick();

		// MainTab is built from the splash screen's next started intent, so its extras come from
		// the app rather than the test.
		Activity main = Robolectric.buildActivity(MainTab.class,
				Shadows.shadowOf(splash).getNextStartedActivity()).setup().get();
		// Waiting for a non-empty list keeps the picture from showing an empty screen.
		Host.idleUntil(() -> ((ListView) Host.current(main).findViewById(R.id.searchlist)).getCount() > 0);
		View screen = main.getWindow().getDecorView();
		// The 480x800 layout matches the bitmap's size, so the drawing fills it exactly.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		System.out.println("screen: " + Host.current(main).getClass().getSimpleName());
		for (String text : Host.texts(screen)) {
			System.out.println("  " + text);
		}
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or the stream fails to open.
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + png.getAbsolutePath());
	}
}
