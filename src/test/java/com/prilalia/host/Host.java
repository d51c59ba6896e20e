/*
 * Robolectric shadows and helpers shared by the screen tests. ChildManager keeps one
 * ActivityController per child id in insertion order, and the last entry counts as the current
 * screen. Restarting an id therefore destroys the old child first, so the new one lands at the
 * end. current walks ActivityGroup chains down to that child, idleUntil alternates looper idling
 * with short sleeps until a condition holds, and texts collects the visible text of a view tree.
 */
package com.prilalia.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Robolectric leaves out: TabHost, TabActivity and ActivityGroup run their real
 * code, LocalActivityManager starts child screens, and a child's finish() goes to its parent, as on a
 * device. The shadows are registered in robolectric.properties.
 */
public final class Host {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * These extend ChildActivity, so a nested tab activity or group also hands its finish to its
	 * parent.
	 */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ChildActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ChildActivity {
	}

	@Implements(Activity.class)
	public static class ChildActivity extends ShadowActivity {
		@RealObject
		Activity real;

		@Implementation
		protected void finish() {
			// A child with a parent lets the parent's finishFromChild decide; a top-level activity
			// finishes normally.
			if (getParent() != null) {
				getParent().finishFromChild(real);
			} else {
				super.finish();
			}
		}
	}

	@Implements(LocalActivityManager.class)
	public static class ChildManager {
		@RealObject
		LocalActivityManager real;
		private final LinkedHashMap<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// Without this removal, put on an existing key would keep the old map position, and
			// getCurrentActivity could return another child.
			destroyActivity(id, true);
			// The parent comes from the real manager's private mParent field.
			Activity parent = ReflectionHelpers.getField(real, "mParent");
			ActivityController<? extends Activity> child = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			// The parent is set before create, so getParent() already answers during the child's
			// onCreate.
			Shadows.shadowOf(child.get()).setParent(parent);
			children.put(id, child);
			// The child is driven through create, start, postCreate (with no saved state) and
			// resume, as a launched screen would be.
			child.create().start().postCreate(null).resume();
			return child.get().getWindow();
		}

		@Implementation
		protected Window destroyActivity(String id, boolean finish) {
			ActivityController<? extends Activity> child = children.remove(id);
			// An unknown id returns null and changes nothing.
			if (child == null) {
				return null;
			}
			child.pause().stop().destroy();
			return child.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> child = children.get(id);
			return child == null ? null : child.get();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			Activity current = null;
			// The last child in insertion order wins. After starting "A" then "B", B is current;
			// restarting "A" moves it to the end and makes it current. With no children the result
			// is null.
			for (ActivityController<? extends Activity> child : children.values()) {
				current = child.get();
			}
			return current;
		}
	}

	/** The screen shown innermost: through the tab's TabMediator down to its current child. */
	public static Activity current(Activity activity) {
		// A group with no current child is returned itself, so the walk stops there.
		while (activity instanceof ActivityGroup && ((ActivityGroup) activity).getCurrentActivity() != null) {
			activity = ((ActivityGroup) activity).getCurrentActivity();
		}
		return activity;
	}

	/** Runs the main looper until the condition holds, letting background work finish. */
	public static void idleUntil(BooleanSupplier condition) {
		// The limit is 20 seconds of wall-clock time, not looper time.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The sleep gives background threads time to post results for the next idle to
				// run.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts of the shown views, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden or gone view is skipped along with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews add nothing, so blank labels do not appear in the list.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
