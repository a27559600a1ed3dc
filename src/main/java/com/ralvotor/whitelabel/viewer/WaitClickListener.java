/*
 * Sends a broadcast with the ViewerActions.toggleBar action and no extras through the owning
 * PageView's context whenever its placeholder's wait layout is tapped.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralvotor.whitelabel.catalog.ViewerActions;

class WaitClickListener implements OnClickListener
{
	final PageView owner;

	WaitClickListener(PageView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(ViewerActions.toggleBar);
		owner.context.sendBroadcast(intent);	
	}
}
