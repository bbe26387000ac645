/*
 * Handler subclass that only holds the Context given at construction. Subclasses such as
 * CycleScrollHandler extend it.
 */
package com.welrirel.view;

import android.content.Context;
import android.os.Handler;

public class ContextHandler extends Handler {
	Context context;

	public ContextHandler(Context context) {
		this.context = context;
	}
}
