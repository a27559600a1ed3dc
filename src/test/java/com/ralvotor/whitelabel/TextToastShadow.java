package com.ralvotor.whitelabel;

import android.view.View;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * As on a device for this app's targetSdkVersion (19), a text toast has a view: the app's code
 * reads it (robolectric.properties applies this shadow to every run).
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
	@Implementation
	protected View getView() {
		View view = super.getView();
		// If the text toast has no view, a blank View is returned, so code that reads the view
		// never gets null.
		return view != null ? view : new View(RuntimeEnvironment.getApplication());
	}
}
