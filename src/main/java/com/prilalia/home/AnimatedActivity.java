/*
 * Keeps a stack of child activity ids inside one ActivityGroup. Each start pushes the new child's
 * id and makes its window the group's whole content view with a forward slide. Each finish
 * destroys the top child and shows the one below it with a back slide.
 */
package com.prilalia.home;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import com.prilalia.R;

import java.util.ArrayList;

/**
 * Hosts a stack of child screens inside one tab. startActivity opens the next screen as a child;
 * finishChildActivity and a child's finish() go back to the one before it.
 */
@SuppressWarnings("deprecation")
public class AnimatedActivity extends ActivityGroup {

	private final ArrayList<String> childIds = new ArrayList<String>();
	/**
	 * Numbers the ids of screens opened through startActivity; it only grows, so the ids stay
	 * unique: the first two are child1 and child2.
	 */
	private int started = 0;

	public void startChildActivity(String id, Intent intent) {
		Window window = getLocalActivityManager().startActivity(id, intent);
		// A null window means nothing was started, so no id is pushed.
		if (window != null) {
			childIds.add(id);
			show(window.getDecorView(), R.anim.slide_for_in);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		startChildActivity("child" + (++started), intent);
	}

	/**
	 * Closes the current child and shows the one before it; when none is left, starts intent.
	 */
	public void finishChildActivity(Intent intent) {
		LocalActivityManager manager = getLocalActivityManager();
		if (!childIds.isEmpty()) {
			// Destroying with finish set to true ends the child, not just its window, before the
			// one below is shown.
			manager.destroyActivity(childIds.remove(childIds.size() - 1), true);
		}
		if (!childIds.isEmpty()) {
			Activity previous = manager.getActivity(childIds.get(childIds.size() - 1));
			show(previous.getWindow().getDecorView(), R.anim.slide_back_in);
		} else if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void finishFromChild(Activity child) {
		// Passing null means that when the last child finishes itself, nothing new is started.
		finishChildActivity(null);
	}

	private void show(View view, int animation) {
		// The child's decor view replaces the group's entire content, so only the top child is
		// ever on screen.
		setContentView(view);
		view.startAnimation(AnimationUtils.loadAnimation(this, animation));
	}
}
