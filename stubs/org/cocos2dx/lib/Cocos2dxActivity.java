package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the cocos2d-x engine's activity (the engine is not in this repository and no
 * registry here serves it): it puts the view from onCreateView() into mainView and shows that.
 */
public abstract class Cocos2dxActivity extends Activity {

	protected FrameLayout mainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = new FrameLayout(this);
		// Sets no renderer on the view, unlike cocos2d-x's activity.
		mainView.addView(onCreateView());
		setContentView(mainView);
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
